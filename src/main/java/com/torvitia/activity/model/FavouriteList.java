/*
 * Holds one favourite entry as a plain serializable bean. Each of four constructors fills a
 * different subset of the fields, and getters and setters then read or replace one field at a
 * time. Any field a constructor does not take keeps its Java default until a setter is called:
 * ints read 0, temp reads 0.0f, and strings and byte arrays read null. No method validates or
 * derives a value; every getter returns its field as stored and every setter stores exactly what
 * it is given.
 */
package com.torvitia.activity.model;

import java.io.Serializable;

/**
 * Nothing is marked transient, so serializing an instance writes every field, including both byte
 * arrays.
 */
public class FavouriteList implements Serializable {

    private int id;
    private String deviceName;
    private String DeviceMac;
    /**
     * No constructor sets hasPairedCount, so it reads 0 until setHasPairedCount is called.
     */
    private int hasPairedCount;
    private float temp;
    private int power;
    private int lable;
    /**
     * Winename and FavWinename are public, so callers can assign them directly as well as through
     * their setters; both paths write the same field.
     */
    public String Winename;
    public String FavWinename;
    private String Winecategory;
    private String FileName;
    private int Favidealtemp;
    private int ChangeTmp;
    private int FChangeTmp;
    private int Favfidealtemp;
    private String Flavour;
    private String Origin;
    private String Taste;
    private String Food;
    private String Common;
    private String Discover;
    /**
     * Icon and Glass keep the array references they are given and make no copy, so later writes to
     * the caller's array show through this object.
     */
    private byte[] Icon;
    private byte[] Glass;

    /**
     * Sets only id and the two names; for example, new FavouriteList(3, "a", "b") leaves DeviceMac
     * and Icon null and ChangeTmp at 0.
     */
    public FavouriteList(int id, String winename, String favWinename) {
        this.id = id;
        Winename = winename;
        FavWinename = favWinename;
    }

    /**
     * Adds the device MAC, the two change values and the icon to the names, while Glass stays null
     * and Favidealtemp and Favfidealtemp stay 0.
     */
    public FavouriteList(int id, String winename, String favWinename, String deviceMac, int changeTmp, int fChangeTmp, byte[] icon) {
        this.id = id;
        Winename = winename;
        FavWinename = favWinename;
        DeviceMac = deviceMac;
        ChangeTmp = changeTmp;
        FChangeTmp = fChangeTmp;
        Icon = icon;
    }

    /**
     * This is the only constructor that sets deviceName, temp, power, lable, Winecategory and
     * FileName. It takes no byte arrays, so Icon and Glass stay null.
     */
    public FavouriteList(int id, String deviceName, String deviceMac, float temp, int power, int lable, String winename, String favWinename, String winecategory, String fileName, int favidealtemp, int changeTmp, int fChangeTmp) {
        this.id = id;
        this.deviceName = deviceName;
        DeviceMac = deviceMac;
        this.temp = temp;
        this.power = power;
        this.lable = lable;
        Winename = winename;
        FavWinename = favWinename;
        Winecategory = winecategory;
        FileName = fileName;
        Favidealtemp = favidealtemp;
        ChangeTmp = changeTmp;
        FChangeTmp = fChangeTmp;
    }

    /**
     * This is the only constructor that sets Favfidealtemp, the six text fields from Flavour to
     * Discover, and Glass. deviceName, temp, power, lable, Winecategory and FileName keep their
     * defaults.
     */
    public FavouriteList(int id, String winename, String favWinename, String deviceMac, int changeTmp, int fChangeTmp, int favidealtemp, int favfidealtemp, String flavour, String origin, String taste, String food, String common, String discover, byte[] icon, byte[] glass) {
        this.id = id;
        Winename = winename;
        FavWinename = favWinename;
        DeviceMac = deviceMac;
        ChangeTmp = changeTmp;
        FChangeTmp = fChangeTmp;
        Favidealtemp = favidealtemp;
        Favfidealtemp = favfidealtemp;
        Flavour = flavour;
        Origin = origin;
        Taste = taste;
        Food = food;
        Common = common;
        Discover = discover;
        Icon = icon;
        Glass = glass;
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
        return DeviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        DeviceMac = deviceMac;
    }

    public int getHasPairedCount() {
        return hasPairedCount;
    }

    public void setHasPairedCount(int hasPairedCount) {
        this.hasPairedCount = hasPairedCount;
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

    public String getWinename() {
        return Winename;
    }

    public void setWinename(String winename) {
        Winename = winename;
    }

    public String getFavWinename() {
        return FavWinename;
    }

    public void setFavWinename(String favWinename) {
        FavWinename = favWinename;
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

    public int getFavidealtemp() {
        return Favidealtemp;
    }

    public void setFavidealtemp(int favidealtemp) {
        Favidealtemp = favidealtemp;
    }

    public int getFavfidealtemp() {
        return Favfidealtemp;
    }

    public void setFavfidealtemp(int favfidealtemp) {
        Favfidealtemp = favfidealtemp;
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

    /**
     * Returns the stored array itself rather than a copy, so writing into the result changes this
     * object's icon.
     */
    public byte[] getIcon() {
        return Icon;
    }

    public void setIcon(byte[] icon) {
        Icon = icon;
    }

    public byte[] getGlass() {
        return Glass;
    }

    /**
     * Stores the given reference as is; a null is accepted and later returned by getGlass.
     */
    public void setGlass(byte[] glass) {
        Glass = glass;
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

    /**
     * The parameter has the same name as the field, so this. is required. Without it, the
     * assignment would only overwrite the parameter and the field would keep its old value.
     */
    public void setFChangeTmp(int FChangeTmp) {
        this.FChangeTmp = FChangeTmp;
    }
}
