/*
 * Shows one paired Bluetooth device handed over in the intent extra "BtInSetting" and lets the
 * user remove it. onCreate uses the device's label index to pick a background image, a color
 * description and a label image from three parallel tables. The delete button removes the device's
 * rows from the HasPairBt table by MAC address, opens MyBtDevice and finishes. The DbHelper
 * created in onCreate is closed in onDestroy.
 */
package com.torvitia.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.model.HaspairedBt;

import java.util.ArrayList;

public class DeleteDevice extends Activity{
	ImageView BtLableColor,powerIconInManagerDevice,deviceLableInManagerDevice,backLast;
	TextView txtLableColor;
	DbHelper myDbHelper;
	ArrayList<Integer> number2 = new ArrayList<Integer>();
    HaspairedBt myBtDevice;
  	Button deleteBt;
    SharedPreferences colornumber;
	SharedPreferences.Editor editor;
	/**
	 * Indexed by getLable(), in step with imageIds and the color_Setting string array, so the
	 * label must be 0 to 5 or the lookups throw ArrayIndexOutOfBoundsException.
	 */
	private int[] imageLable = {
			R.mipmap.kongxinyuanhuiselanya,
			R.mipmap.shenhonglanya,
			R.mipmap.shuihong,
			R.mipmap.hulanlanya,
			R.mipmap.lvhuanglanya,
			R.mipmap.shenhuanglanya};
    /**
     * Second table read with the same label index as imageLable; a label of 2 picks the third
     * entry in both tables.
     */
    public int[] imageIds = new int[] {
			R.mipmap.huisemiaobiankongxindaodajiao,
			R.mipmap.xiaoshenhong,
			R.mipmap.xiaomeihong,
			R.mipmap.xiaohulan,
			R.mipmap.xiaonenlv,
			R.mipmap.xiaojuhuang };
    /**
     * Filled from the color_Setting resource array in onCreate and indexed by the same label as
     * the image tables.
     */
    private String[] ColorDesCribe = null;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_delete_device);

		myDbHelper = new DbHelper(this);
		ColorDesCribe = getResources().getStringArray(R.array.color_Setting);
        colornumber = getSharedPreferences("user", MODE_PRIVATE);
		this.BtLableColor = (ImageView) findViewById(R.id.LableBtInDelete);
        this.txtLableColor = (TextView) findViewById(R.id.colorInDelete);
        this.powerIconInManagerDevice = (ImageView) findViewById(R.id.bbatteryInDelete);
		this.deviceLableInManagerDevice = (ImageView) findViewById(R.id.lableInDelete);
        this.deleteBt = (Button) findViewById(R.id.btnDeleteDeviceInDb);
		// The caller must put a HaspairedBt under "BtInSetting"; if it is absent, myBtDevice is
		// null and the getLable() calls below throw.
		myBtDevice = (HaspairedBt) getIntent().getSerializableExtra("BtInSetting");
		this.BtLableColor.setBackgroundResource(imageLable[myBtDevice
				.getLable()]);
		this.txtLableColor.setText(ColorDesCribe[myBtDevice.getLable()]);
		deviceLableInManagerDevice.setImageResource(imageIds[myBtDevice.getLable()]);

        backLast = (ImageView)findViewById(R.id.home_logo);
        backLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        deleteBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase has = myDbHelper.getReadableDatabase();
                // The MAC is used as the LIKE pattern, so rows whose deviceMac matches it are
                // removed; SQLite's LIKE ignores case for ASCII letters.
                has.delete("HasPairBt","deviceMac like ?",new String[]{myBtDevice.getDeviceMac()});
                // MyBtDevice is started fresh and this screen finished, so Back does not return to
                // a device that is already deleted.
                startActivity(new Intent(DeleteDevice.this,MyBtDevice.class));
                finish();
            }
        });
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
		// Releases the helper's database connection once the activity is torn down.
		if(null != myDbHelper) {
			myDbHelper.close();
			System.gc();
		}
	}
}
