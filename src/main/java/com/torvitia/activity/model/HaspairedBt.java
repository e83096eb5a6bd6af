/*
 * Serializable holder that joins a device record (id, deviceName, deviceMac) with the values temp,
 * fah, power and lable and a wine profile: Winename, FWinename, Winecategory, FileName, six int
 * values (Idealtemp, FIdealtemp, Itemp, FItemp, ChangeTmp, FChangeTmp), six text fields and two
 * byte arrays. Seven constructors each fill a different subset of these fields. Every field a
 * constructor skips keeps the Java default of 0, 0.0 or null, so a reader must know which
 * constructor built an instance before trusting a field. No input is checked, and the getters and
 * setters read and write the fields directly.
 */
package com.torvitia.activity.model;

import java.io.Serializable;

public  class HaspairedBt implements Serializable {
    private int id;
    private float temp;
    private float fah;
    private int power;
    private String deviceName;
    private String deviceMac;
    /**
     * No constructor sets this, so it stays 0 until setHasPairedCount is called, yet toString
     * always prints it.
     */
    private int hasPairedCount;
    private int lable;
    /**
     * Winename and FWinename are public and also have getters and setters, so a direct write and a
     * setter call change the same value.
     */
    public String Winename;
    public String FWinename;
    private String Winecategory;
    private String FileName;
    private int Idealtemp;
    private int FIdealtemp;
    private int Itemp;
    private int FItemp;
    /**
     * The explicit 0 matches the int default. Only the constructors that take a ChangeTmp argument
     * replace it, so getChangeTmp returns 0 for instances built any other way.
     */
    private int ChangeTmp =0;
    private int FChangeTmp;
    private String Flavour;
    private String Origin;
    private String Taste;
    private String Food;
    private String Common;
    private String Discover;
    /**
     * Icon and Glass keep the caller's array references: the constructors and setters assign them
     * and the getters hand back the same arrays. Changing those bytes elsewhere therefore changes
     * what this object holds and serializes.
     */
    private byte[] Icon;
    private byte[] Glass;

    /**
     * Fills only the numeric values. deviceName, deviceMac, both names and all text and byte
     * fields stay null and lable stays 0, so toString prints deviceName=null.
     */
    public HaspairedBt(int id,float temp,float fah,int power,int Idealtemp,int FIdealtemp, int Itemp, int FItemp, int ChangeTmp,int FChangeTmp) {
        this.id=id;
        this.temp=temp;
        this.fah=fah;
        this.power=power;
        this.Idealtemp=Idealtemp;
        this.FIdealtemp=FIdealtemp;
        this.Itemp=Itemp;
        this.FItemp=FItemp;
        this.ChangeTmp=ChangeTmp;
        this.FChangeTmp=FChangeTmp;
    }

    /**
     * Identity-only form: every numeric field is 0 or 0.0 and every other reference field is null
     * until a setter is called.
     */
    public HaspairedBt(int id,String deviceName,String deviceMac) {
        this.id=id;
        this.deviceName=deviceName;
        this.deviceMac=deviceMac;
    }

    /**
     * The only constructor that sets every field except hasPairedCount. The explicit super() does
     * what Java would insert anyway.
     */
    public HaspairedBt(int id,String deviceName,String deviceMac,float temp,float fah,int power,int lable,String Winename,String FWinename,String Winecategory,String FileName,int Idealtemp,int FIdealtemp,int Itemp,int FItemp,int ChangeTmp,int FChangeTmp,String Flavour,String Origin,String Taste,String Food,String Common,String Discover,byte[] Icon, byte[] Glass) {
        super();
        this.id=id;
        this.deviceName=deviceName;
        this.deviceMac=deviceMac;
        this.temp=temp;
        this.fah=fah;
        this.power=power;
        this.lable=lable;
        this.Winename=Winename;
        this.FWinename=FWinename;
        this.Winecategory=Winecategory;
        this.FileName=FileName;
        this.Idealtemp=Idealtemp;
        this.FIdealtemp=FIdealtemp;
        this.Itemp=Itemp;
        this.FItemp=FItemp;
        this.ChangeTmp=ChangeTmp;
        this.FChangeTmp=FChangeTmp;
        this.Flavour=Flavour;
        this.Origin=Origin;
        this.Taste=Taste;
        this.Food=Food;
        this.Common=Common;
        this.Discover=Discover;
        this.Icon=Icon;
        this.Glass=Glass;
    }
    /**
     * Same as the full form without ChangeTmp, FChangeTmp, Food, Common, Discover and Glass, which
     * stay 0 or null. Java picks between the two by parameter list: 19 arguments here against 25.
     */
    public HaspairedBt(int id,String deviceName,String deviceMac,float temp,float fah,int power,int lable,String Winename,String FWinename,String Winecategory,String FileName,int Idealtemp,int FIdealtemp,int Itemp,int FItemp,String Flavour,String Origin,String Taste, byte[] Icon){
        super();
        this.id=id;
        this.deviceName=deviceName;
        this.deviceMac=deviceMac;
        this.temp=temp;
        this.fah=fah;
        this.power=power;
        this.lable=lable;
        this.Winename=Winename;
        this.FWinename=FWinename;
        this.Winecategory=Winecategory;
        this.FileName=FileName;
        this.Idealtemp=Idealtemp;
        this.FIdealtemp=FIdealtemp;
        this.Itemp=Itemp;
        this.FItemp=FItemp;
        this.Flavour=Flavour;
        this.Origin=Origin;
        this.Taste=Taste;
        this.Icon=Icon;
    }

    /**
     * In this form the two names follow deviceMac and come before temp, while the full form takes
     * them after lable. The four String parameters are adjacent, so swapped arguments still
     * compile. Category, file name, text fields and byte arrays stay null.
     */
    public HaspairedBt(int id,String deviceName,String deviceMac,String Winename,String FWinename,float temp,float fah,int power,int lable,int Idealtemp,int FIdealtemp,int Itemp,int FItemp,int ChangeTmp,int FChangeTmp) {
        this.id=id;
        this.deviceName=deviceName;
        this.deviceMac=deviceMac;
        this.Winename=Winename;
        this.FWinename=FWinename;
        this.temp=temp;
        this.fah=fah;
        this.power=power;
        this.lable=lable;
        this.Idealtemp=Idealtemp;
        this.FIdealtemp=FIdealtemp;
        this.Itemp=Itemp;
        this.FItemp=FItemp;
        this.ChangeTmp=ChangeTmp;
        this.FChangeTmp=FChangeTmp;
    }

    /**
     * Profile-only form without device data: deviceName and deviceMac stay null; temp, fah, power,
     * lable, ChangeTmp and FChangeTmp stay 0; Food, Common, Discover and Glass stay null.
     */
    public HaspairedBt(int id,String Winename,String FWinename,String Winecategory,String FileName,int Idealtemp,int FIdealtemp,int Itemp,int FItemp,String Flavour,String Origin,String Taste,byte[] Icon) {
        this.id=id;
        this.Winename=Winename;
        this.FWinename=FWinename;
        this.Winecategory=Winecategory;
        this.FileName=FileName;
        this.Idealtemp=Idealtemp;
        this.FIdealtemp=FIdealtemp;
        this.Itemp=Itemp;
        this.FItemp=FItemp;
        this.Flavour=Flavour;
        this.Origin=Origin;
        this.Taste=Taste;
        this.Icon=Icon;
    }
    /**
     * Like the form above but without Itemp, FItemp and Icon, so getItemp and getFItemp return 0
     * and getIcon returns null.
     */
    public HaspairedBt(int id,String Winename,String FWinename,String Winecategory,String FileName,int Idealtemp,int FIdealtemp,String Flavour,String Origin,String Taste) {
        this.id=id;
        this.Winename=Winename;
        this.FWinename=FWinename;
        this.Winecategory=Winecategory;
        this.FileName=FileName;
        this.Idealtemp=Idealtemp;
        this.FIdealtemp=FIdealtemp;
        this.Flavour=Flavour;
        this.Origin=Origin;
        this.Taste=Taste;

    }

    public int getChangeTmp() {
        return ChangeTmp;
    }

    public void setChangeTmp(int changeTmp) {
        ChangeTmp = changeTmp;
    }

    public int getFChangeTmp() {
        return FChangeTmp;
    }

    public void setFChangeTmp(int FChangeTmp) {
        this.FChangeTmp = FChangeTmp;
    }


    public String getWinename() {
        return Winename;
    }

    public void setWinename(String winename) {
        Winename = winename;
    }

    public String getFWinename() {
        return FWinename;
    }

    public void setFWinename(String FWinename) {
        this.FWinename = FWinename;
    }

    public String getWinecategory() {
        return Winecategory;
    }

    public void setWinecategory(String winecategory) {
        Winecategory = winecategory;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public int getIdealtemp() {
        return Idealtemp;
    }

    public void setIdealtemp(int idealtemp) {
        Idealtemp = idealtemp;
    }

    public int getFIdealtemp() {
        return FIdealtemp;
    }

    public void setFIdealtemp(int FIdealtemp) {
        this.FIdealtemp = FIdealtemp;
    }

    public int getItemp() {
        return Itemp;
    }

    /**
     * Writes Itemp, the value getItemp reads. The class has no method named setItemp, so callers
     * must use this name.
     */
    public void setIdtemp(int itemp) {
        Itemp = itemp;
    }

    public int getFItemp() {
        return FItemp;
    }

    public void setFItemp(int FItemp) {
        this.FItemp = FItemp;
    }

    public String getFlavour() {
        return Flavour;
    }

    public void setFlavour(String flavour) {
        Flavour = flavour;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getTaste() {
        return Taste;
    }

    public void setTaste(String taste) {
        Taste = taste;
    }

    public String getFood() {
        return Food;
    }

    public void setFood(String food) {
        Food = food;
    }

    public String getCommon() {
        return Common;
    }

    public void setCommon(String common) {
        Common = common;
    }

    public String getDiscover() {
        return Discover;
    }

    public void setDiscover(String discover) {
        Discover = discover;
    }

    public byte[] getIcon() {
        return Icon;
    }

    public void setIcon(byte[] icon) {
        Icon = icon;
    }

    public byte[] getGlass() {
        return Glass;
    }

    public void setGlass(byte[] glass) {
        Glass = glass;
    }

    /**
     * Covers only id, the device fields, hasPairedCount, both names, temp, fah, power and lable.
     * For example, the identity-only form with id 1, name A and MAC M prints HaspairedBt [id=1,
     * deviceName=A, deviceMac=M, hasPairedCount=0, winename=null, fwinename=null, temp=0.0,
     * fah=0.0, power=0, lable=0].
     */
    public String toString() {
        return "HaspairedBt [id=" + id + ", deviceName=" + deviceName
                + ", deviceMac=" + deviceMac + ", hasPairedCount="
                + hasPairedCount + ", winename=" + Winename + ", fwinename=" + FWinename + ", temp="
                + temp + ", fah=" + fah + ", power=" + power+ ", lable=" + lable + "]";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getHasPairedCount() {
        return hasPairedCount;
    }

    public void setHasPairedCount(int hasPairedCount) {
        this.hasPairedCount = hasPairedCount;
    }
    public float getFah() {
        return fah;
    }

    public void setFah(float fah) {
        this.fah = fah;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getLable() {
        return lable;
    }

    public void setLable(int lable) {
        this.lable = lable;
    }






}
