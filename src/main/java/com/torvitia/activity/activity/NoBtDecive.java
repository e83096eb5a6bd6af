/*
 * Shows the screen for when there is no Bluetooth device, with a custom title bar. One control
 * opens MyBtDevice to add a device and the title logo returns to Main; each closes this screen.
 */
package com.torvitia.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvitia.activity.R;

public class NoBtDecive extends Activity {

    ImageView backLast;
    TextView textView;
    private RelativeLayout tiaozhuanToSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom title feature must be requested before setContentView, and setFeatureInt
        // after it, for activity_top to appear as the title bar.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_no_bt_decive);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.activity_top);

        textView = (TextView) findViewById(R.id.notext);

        tiaozhuanToSetting = (RelativeLayout) findViewById(R.id.btnBackToAddDevice);

        // Finishing after startActivity stops this screen from staying in the back stack.
        tiaozhuanToSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NoBtDecive.this, MyBtDevice.class);
                startActivity(intent);
                finish();
            }
        });


        backLast = (ImageView) findViewById(R.id.home_logo);

        backLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NoBtDecive.this, Main.class);
                startActivity(intent);
                finish();
            }
        });
    }


}
