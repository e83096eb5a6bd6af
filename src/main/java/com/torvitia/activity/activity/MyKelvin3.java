/*
 * Sets the layout, root view and three rows of five view IDs for a three-slot My Kelvin screen.
 */
package com.torvitia.activity.activity;

import com.torvitia.activity.R;

/**
 * My Kelvin for three paired Kelvins: MyKelvin2's screen with three slots.
 */
public class MyKelvin3 extends MyKelvin2 {
    {
        // This initializer runs after MyKelvin2's, so these values replace its two-slot ones
        // before onCreate. Each row keeps the same five-ID order as the parent's rows.
        layoutId=R.layout.activity_my_kelvin3;
        kelvinId=R.id.kelvin3;
        slotIds=new int[][]{
                {R.id.wineNameInMykelvin3,R.id.deviceLableInMykelvin3,R.id.bbatteryInMykelvin3,R.id.blueToothInMyKelvin3,R.id.TmpStateToMonitorInKelvin3},
                {R.id.wineNameInMykelvin32,R.id.deviceLableInMykelvin32,R.id.bbatteryInMykelvin32,R.id.blueToothInMyKelvin32,R.id.TmpStateToMonitorInKelvin32},
                {R.id.wineNameInMykelvin33,R.id.deviceLableInMykelvin33,R.id.bbatteryInMykelvin33,R.id.blueToothInMyKelvin33,R.id.TmpStateToMonitorInKelvin33}};
    }
}
