package com.torvitia.activity.activity;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.sevrice.ScanSevrice;

import java.util.ArrayList;

/**
 * The home screen after Login: JumpMain's catalogue and menu, with the settings every screen reads
 * and the scan that finds new Kelvins. Each Kelvin that is not paired and that the scan passes on
 * opens NewKelvinFirst for it.
 */
public class Main extends JumpMain {
	/** 1 for Celsius, 2 for Fahrenheit, from the preferences "kedu"/"kedu1". */
	public static int kedu = 1;
	/** Notifications on or off, from the preferences "checkBox"/"check1". */
	public static boolean checkbutton = true;
	public static Main main;
	private static SharedPreferences kedusp, checksp;
	/**
	 * SharedPreferences keeps its listeners only weakly, so this static final field is what keeps
	 * the listener alive.
	 */
	private static final SharedPreferences.OnSharedPreferenceChangeListener settingsListener =
			new SharedPreferences.OnSharedPreferenceChangeListener() {
				@Override
				public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
					// Both values are read again whichever key changed. The defaults are Celsius
					// and notifications on.
					kedu = kedusp.getInt("kedu1", 1);
					checkbutton = checksp.getBoolean("check1", true);
				}
			};

	private final Handler handler = new Handler();
	private ScanSevrice scanSevrice;

	/** Reads kedu and checkbutton and keeps them current when the preferences change. */
	public static void followSettings(Context context) {
		// The application context is used, so the static preferences hold no activity.
		kedusp = context.getApplicationContext().getSharedPreferences("kedu", MODE_PRIVATE);
		checksp = context.getApplicationContext().getSharedPreferences("checkBox", MODE_PRIVATE);
		kedusp.registerOnSharedPreferenceChangeListener(settingsListener);
		checksp.registerOnSharedPreferenceChangeListener(settingsListener);
		// Runs the listener once for the initial values; the key passed does not matter.
		settingsListener.onSharedPreferenceChanged(kedusp, "kedu1");
	}

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			scanSevrice = ((ScanSevrice.LocalBinder) service).getService();
			scanSevrice.initialize();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			scanSevrice = null;
		}
	};

	/**
	 * Every 3 s: the next unpaired Kelvin that the scan passed on (Loading's InsertBtToArray1) is
	 * offered in NewKelvinFirst, which pairs the head of UnpairBtInMain2, once no pairing is under way.
	 */
	private final Runnable lookForNewKelvin = new Runnable() {
		@Override
		public void run() {
			ArrayList<BluetoothDevice> passed = Loading.myLoading.InsertBtToArray1;
			if (!passed.isEmpty() && !pairing()) {
				// Taken off the list, so each Kelvin is offered once. It moves to the head of
				// UnpairBtInMain2 without a duplicate, because NewKelvinFirst pairs the head.
				BluetoothDevice kelvin = passed.remove(0);
				UnpairBtInMain2.remove(kelvin);
				UnpairBtInMain2.add(0, kelvin);
				startActivity(new Intent(Main.this, NewKelvinFirst.class));
			}
			// Always re-posted, so the check keeps running every 3 s until onDestroy removes it.
			handler.postDelayed(this, 3000);
		}
	};

	/** A NewKelvinFirst is open, or the NewKelvinBondWine after it still holds its paired Kelvin at the head. */
	private boolean pairing() {
		// && binds tighter than ||, so either half alone counts as pairing.
		return NewKelvinFirst.newKelinFirst != null && !NewKelvinFirst.newKelinFirst.isFinishing()
				|| !UnpairBtInMain2.isEmpty() && DbHelper.queryBondWinemac(myDbhelper, UnpairBtInMain2.get(0).getAddress()) != null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created, and the settings read, before super.onCreate, so both are ready while
		// JumpMain's onCreate runs.
		UnpairBtInMain2 = new ArrayList<BluetoothDevice>();
		main = this;
		followSettings(this);
		super.onCreate(savedInstanceState);
		bindService(new Intent(this, ScanSevrice.class), connection, BIND_AUTO_CREATE);
		handler.postDelayed(lookForNewKelvin, 3000);
	}

	@Override
	protected void onDestroy() {
		// Removed first, so a queued run cannot open NewKelvinFirst from a closing screen.
		handler.removeCallbacks(lookForNewKelvin);
		unbindService(connection);
		super.onDestroy();
	}
}
