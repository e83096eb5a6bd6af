package com.torvitia.activity.model;

import java.io.Serializable;

/**
 * One entry of the cool list: an id with a time and a temperature, the cooling counterpart of
 * HeatList.
 */
public  class CoolList implements Serializable {
    private int id;
    private float CoolTime;
    private float CoolTemp;

    /**
     * Only CoolTime has a getter; id and CoolTemp are kept only as serialized state.
     */
    public CoolList(int id,float CoolTime,float CoolTemp) {
        this.id=id;
        this.CoolTime=CoolTime;
        this.CoolTemp=CoolTemp;
    }

    public float getCoolTime() {
        return CoolTime;
    }
}
