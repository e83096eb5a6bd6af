package com.torvitia.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;

/**
 * My Kelvin for the only paired Kelvin while it has no wine: MyKelvin2's screen with one slot,
 * whose bond icon chooses a wine for it (FindFromKelvin) and whose favourite icon opens its
 * favourite wine information (FavWineInfo).
 */
public class MyKelvin extends MyKelvin2 {
    {
        // Instance initializers run after the superclass ones and before onCreate. These values
        // therefore replace MyKelvin2's, and MyKelvin4's onCreate sees them.
        layoutId=R.layout.activity_my_kelvin;
        kelvinId=R.id.kelvin;
        // One slot: name, label, battery, Bluetooth and temperature state, in the order every
        // screen of the family uses.
        slotIds=new int[][]{
                {R.id.wineNameInMykelvin,R.id.deviceLableInMykelvin,R.id.bbatteryInMykelvin,R.id.blueToothInMyKelvin,R.id.TmpStateToMonitorInKelvin}};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.bondWineInMykelvin).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyKelvin.this,FindFromKelvin.class);
                // The only paired Kelvin is at index 0, so at least one must exist.
                intent.putExtra("deviceMac",myBtDevice.get(0).getDeviceMac());
                startActivity(intent);
            }
        });
        findViewById(R.id.myFavInMykelvin).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyKelvin.this,FavWineInfo.class);
                intent.putExtra("HasPairedFav",DbHelper.queryBondWinemac(myDbHelper,myBtDevice.get(0).getDeviceMac()));
                startActivity(intent);
            }
        });
    }
}
