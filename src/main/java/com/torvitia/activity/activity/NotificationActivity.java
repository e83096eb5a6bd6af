/*
 * Keeps a notification on/off switch in the "checkBox" SharedPreferences file under "check1",
 * defaulting to on. onCreate copies the stored value onto the CheckBox before attaching the
 * listener, so that sync does not write anything back. Later toggles are saved with commit.
 * Turning the switch off cancels the notification Timer, which is also cancelled when the activity
 * is destroyed.
 */
package com.torvitia.activity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.model.HaspairedBt;

import java.util.ArrayList;
import java.util.Timer;

public class NotificationActivity extends Activity {
    CheckBox check;
    ImageView backLast;

    Boolean check1 = true;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * A cancelled java.util.Timer cannot schedule tasks again, so after unchecking or onDestroy
     * this field cannot be used for new tasks.
     */
    Timer notification = new Timer();
    DbHelper myDbhelper = null;
    public ArrayList<HaspairedBt> myBts;

    float Temp;
    int Idealtemp, ChangeTmp, Itemp;
    Boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notification);

        sp = getSharedPreferences("checkBox", Context.MODE_PRIVATE);
        check1 = sp.getBoolean("check1", true);
        backLast = (ImageView) findViewById(R.id.backLast);
        check = (CheckBox) findViewById(R.id.check);
        myDbhelper = new DbHelper(NotificationActivity.this);

        backLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotificationActivity.this, MySetting.class);
                startActivity(intent);

                finish();
            }
        });

        // This runs before setOnCheckedChangeListener, so setting the initial state does not
        // trigger a save.
        if (check1) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes the value synchronously, so the new setting is stored before the
                // handler returns.
                if (isChecked) {

                    editor = sp.edit();
                    editor.putBoolean("check1", true);
                    editor.commit();

                } else {
                    editor = sp.edit();
                    editor.putBoolean("check1", false);
                    editor.commit();
                    // Only the off path cancels the Timer. Checking the box again does not create
                    // a new one.
                    notification.cancel();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notification.cancel();
    }
}
