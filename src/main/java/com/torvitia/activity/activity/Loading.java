package com.torvitia.activity.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;

import com.torvitia.activity.db.DbHelper;

import java.util.ArrayList;

/**
 * The launcher: opens Login until a user is registered, then the home screen. It also holds the
 * lists that ScanSevrice fills while scanning.
 */
public class Loading extends Activity {
	public static Loading myLoading;
	/** The paired Kelvins that the latest scan cycle did not see, by MAC. */
	public static ArrayList<String> myallbt = new ArrayList<String>();
	/** Every device seen since the screens last cleared the list. */
	public static ArrayList<BluetoothDevice> deviceallbt = new ArrayList<BluetoothDevice>();
	/** The paired Kelvins seen. */
	public ArrayList<BluetoothDevice> HasPairedBluetooth1 = new ArrayList<BluetoothDevice>();
	/** The Kelvins seen that are not paired yet, passed to Main once until MyBtDevice's add cell clears it. */
	public ArrayList<BluetoothDevice> InsertBtToArrayPssToMain = new ArrayList<BluetoothDevice>();
	/** Those of them that Main has not offered in NewKelvinFirst yet. */
	public ArrayList<BluetoothDevice> InsertBtToArray1 = new ArrayList<BluetoothDevice>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Main reads this instance's lists, so it must be set before Main starts. It stays set
		// after finish.
		myLoading = this;
		// The settings are read before the first screen is chosen.
		Main.followSettings(this);
		DbHelper myDbHelper = new DbHelper(this);
		// A count of 0 means no user is registered yet.
		if (myDbHelper.queryUserIsExist() == 0) {
			startActivity(new Intent(this, Login.class));
		} else {
			startActivity(new Intent(this, Main.class));
		}
		myDbHelper.close();
		// Loading closes straight away, so Back never returns to it.
		finish();
	}
}
