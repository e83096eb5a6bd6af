/*
 * A plain holder built once through its constructor and read through getters. Being Serializable,
 * it can travel as an intent extra, icon and glass bytes included.
 */
package com.torvitia.activity.db;

import java.io.Serializable;

/**
 * One row of the WineInfo table; Serializable so that a wine can be handed to another screen.
 */
public class WineInfo implements Serializable {
    private int id;
    /**
     * Winename is the only public field; every other field is private and has only a getter.
     */
    public String Winename;
    private String Winecategory;
    private String FileName;
    /**
     * Each temperature comes as a pair; the F-prefixed one is read when Main.kedu is 2, as
     * ChangeBondWineInfo does for display.
     */
    private int Idealtemp;
    private int FIdealtemp;
    private int Itemp;
    private int FItemp;
    private String Flavour;
    private String Origin;
    private String Taste;
    private String Food;
    private String Common;
    private String Discover;
    /**
     * Icon and Glass hold raw image bytes; ChangeBondWineInfo decodes Icon with BitmapFactory.
     */
    private byte[] Icon;
    private byte[] Glass;

    /**
     * Arguments are stored as given, in declaration order, with no checks, so null strings or
     * arrays pass straight through to the getters.
     */
    public WineInfo(int id,String Winename,String Winecategory,String FileName,int Idealtemp,int FIdealtemp,int Itemp,int FItemp,
                    String Flavour,String Origin,String Taste,String Food,String Common,String Discover,byte[] Icon,byte[] Glass) {
        this.id=id;
        this.Winename=Winename;
        this.Winecategory=Winecategory;
        this.FileName=FileName;
        this.Idealtemp=Idealtemp;
        this.FIdealtemp=FIdealtemp;
        this.Itemp=Itemp;
        this.FItemp=FItemp;
        this.Flavour=Flavour;
        this.Origin=Origin;
        this.Taste=Taste;
        this.Food=Food;
        this.Common=Common;
        this.Discover=Discover;
        this.Icon=Icon;
        this.Glass=Glass;
    }

    public int getId() {
        return id;
    }

    public String getWinename() {
        return Winename;
    }

    public String getWinecategory() {
        return Winecategory;
    }

    public String getFileName() {
        return FileName;
    }

    public int getIdealtemp() {
        return Idealtemp;
    }

    public int getFIdealtemp() {
        return FIdealtemp;
    }

    public int getItemp() {
        return Itemp;
    }

    public int getFItemp() {
        return FItemp;
    }

    public String getFlavour() {
        return Flavour;
    }

    public String getOrigin() {
        return Origin;
    }

    public String getTaste() {
        return Taste;
    }

    public String getFood() {
        return Food;
    }

    public String getCommon() {
        return Common;
    }

    public String getDiscover() {
        return Discover;
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes this wine.
     */
    public byte[] getIcon() {
        return Icon;
    }

    public byte[] getGlass() {
        return Glass;
    }
}
