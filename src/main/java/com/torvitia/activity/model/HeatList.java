/*
 * Serializable holder of an id with one HeatTime and one HeatTemp float. The single constructor
 * sets all three, and plain accessors read or replace them with no checks.
 */
package com.torvitia.activity.model;

import java.io.Serializable;

public  class HeatList implements Serializable {
    private int id;
    private float HeatTime;
    private float HeatTemp;

    public HeatList(int id,float HeatTime,float HeatTemp) {
        this.id=id;
        this.HeatTime=HeatTime;
        this.HeatTemp=HeatTemp;
    }

    /**
     * Labels its text WineInfo; id 3, time 1.5f and temp 40f print WineInfo [id=3, HeatTime=1.5,
     * HeatTemp=40.0].
     */
    public String toString() {
        return "WineInfo [id=" + id + ", HeatTime=" + HeatTime
                + ", HeatTemp=" + HeatTemp + "]";
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getHeatTime() {
        return HeatTime;
    }

    public void setHeatTime(float HeatTime) {
        this.HeatTime = HeatTime;
    }

    public float getHeatTemp() {
        return HeatTemp;
    }

    public void setHeatTemp(float HeatTemp) {
        this.HeatTemp = HeatTemp;
    }






}
