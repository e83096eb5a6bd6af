package com.torvitia.activity.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvitia.activity.R;

import java.util.ArrayList;

/**
 * Shows the wine being bonded, then returns to the main screen after a
 * short delay.
 */
public class NewKelvinBondWine extends Activity {
	private TextView DeviceName;
	private ImageView DevicePower;
	private ImageView DeviceLable;
	public Handler handler = null;
	/**
	 * Both lists are read from static fields at construction, so Main.main and
	 * NewKelvinFirst.newKelinFirst must already be set before this activity starts.
	 */
	public ArrayList<BluetoothDevice> BeingToBond = Main.main.UnpairBtInMain2;
	ArrayList<BluetoothDevice> HasPairedBt = NewKelvinFirst.newKelinFirst.BeingToBond;

	private int[] imageIds = new int[] { R.mipmap.xiaobaise, R.mipmap.xiaoshenhong, R.mipmap.xiaomeihong,
			R.mipmap.xiaohulan, R.mipmap.xiaonenlv, R.mipmap.xiaojuhuang };

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newkelvinbondwine);
		DeviceName = (TextView) findViewById(R.id.deciceName);
		DeviceLable = (ImageView) findViewById(R.id.deviceLable);
		int clickNumInt = NewKelvinFirst.newKelinFirst.clickNumInt;
		// clickNumInt must be between 0 and 5, matching the six entries in imageIds, or this
		// throws.
		DeviceLable.setImageResource(imageIds[clickNumInt]);
		init();
		 handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A screen recreated for a configuration change leaves the work to its successor;
				// one left with Back still takes its Kelvin off the list, without going home.
				if (msg.what == 0 && !isChangingConfigurations()) {
					Intent intent = new Intent();
					intent.setClass(NewKelvinBondWine.this, JumpMain.class);
					if (!isDestroyed()) {
						startActivity(intent);
					}
					BeingToBond.remove(0);
					finish();
				}
			}
		};
		
	}

	private void init() {
		new Thread() {
			public void run() {
				try {
					// After a five second delay the handler moves to the main screen. The handler
					// is created after init, but it is assigned long before the sleep ends.
					sleep(5000);
					// 发送标示为0
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

}
