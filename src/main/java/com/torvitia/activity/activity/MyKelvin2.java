package com.torvitia.activity.activity;

import com.torvitia.activity.R;

/**
 * My Kelvin for two paired Kelvins: MyKelvin4's screen with two slots; MyKelvin and MyKelvin3
 * are the same screen for one and three.
 */
public class MyKelvin2 extends MyKelvin4 {
    {
        // Runs after MyKelvin4's initializer, so this layout and these ids replace its ones.
        layoutId=R.layout.activity_my_kelvin2;
        kelvinId=R.id.kelvin2;
        // One row per slot, its five ids in the order the family uses.
        slotIds=new int[][]{
                {R.id.wineNameInMykelvin2,R.id.deviceLableInMykelvin2,R.id.bbatteryInMykelvin2,R.id.blueToothInMyKelvin2,R.id.TmpStateToMonitorInKelvin2},
                {R.id.wineNameInMykelvin22,R.id.deviceLableInMykelvin22,R.id.bbatteryInMykelvin22,R.id.blueToothInMyKelvin22,R.id.TmpStateToMonitorInKelvin22}};
    }
}
