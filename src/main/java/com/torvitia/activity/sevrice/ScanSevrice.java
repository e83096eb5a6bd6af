package com.torvitia.activity.sevrice;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.torvitia.activity.activity.Loading;
import com.torvitia.activity.activity.Main;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.dbconvert.DataUtil;
import com.torvitia.activity.model.HaspairedBt;

import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth LE service bound by every device screen: it connects to a Kelvin, discovers its
 * services, writes frames to it and scans for Kelvins.
 *
 * Frames, sent and received, all have one shape, high byte first:
 *   55 AA len 02 FF FF 01 cmd payload crc-hi crc-lo
 * where len is the length of the whole frame and the CRC (DataUtil.getCRC1021) covers every byte
 * before it. Written to the Kelvin: cmd 04 upper limit and cmd 03 lower limit (payload a float),
 * cmd 06 colour label (payload the label 0..5 and 01).
 * Advertised by the Kelvin, as the manufacturer-specific data (AD type FF) of its scan record:
 *   55 AA 10 02 FF FF 01 01 temperature(float, C) battery(0..10) label(0..5) crc-hi crc-lo
 *
 * Every scan cycle (SCAN_PERIOD) it adds each device seen to Loading.deviceallbt, writes each
 * paired Kelvin's reading into HasPairBt, hands unpaired Kelvins to Main, and at the end of the
 * cycle puts the paired Kelvins it did not see into Loading.myallbt.
 */
public class ScanSevrice extends Service {
	public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
	public static final String ACTION_INTENT_SAOMIAO = "com.gzwd.saomiao";
	/**
	 * Each scan cycle lasts 3 s. endOfCycle then stops the scan and starts the next one, so
	 * scanning never pauses while the service lives.
	 */
	private static final long SCAN_PERIOD = 3000;
	/**
	 * The report frame is 16 bytes, from 55 AA to the CRC. Its AD length byte is 17, because it
	 * also counts the type byte.
	 */
	private static final int REPORT_LENGTH = 0x10;

	private final IBinder mBinder = new LocalBinder();
	/**
	 * Scan results and cycle ends both run on this main-thread handler. The scan request receiver
	 * also runs on the main thread, so seenInCycle and the shared lists are touched from one
	 * thread only.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;
	private String mBluetoothDeviceAddress;
	private DbHelper myDbHelper;
	private boolean mScanning;
	private final ArrayList<String> seenInCycle = new ArrayList<String>();

	public class LocalBinder extends Binder {
		public ScanSevrice getService() {
			return ScanSevrice.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		myDbHelper = new DbHelper(this);
		registerReceiver(scanRequestReceiver, new IntentFilter(ACTION_INTENT_SAOMIAO));
	}

	@Override
	public void onDestroy() {
		// endOfCycle is removed first, so a pending cycle cannot restart the scan after the
		// service is gone.
		mHandler.removeCallbacks(endOfCycle);
		if (mScanning) {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
		unregisterReceiver(scanRequestReceiver);
		close();
		myDbHelper.close();
		super.onDestroy();
	}

	/** Finds the Bluetooth adapter and starts scanning; false when the phone has none. */
	public boolean initialize() {
		if (mBluetoothAdapter == null) {
			BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			mBluetoothAdapter = manager == null ? null : manager.getAdapter();
		}
		if (mBluetoothAdapter == null) {
			return false;
		}
		scanLeDevice();
		return true;
	}

	/** Connects to the device at address; services are discovered once it is connected. */
	public boolean connect(String address) {
		if (mBluetoothAdapter == null || address == null) {
			return false;
		}
		// For the same address with a live gatt, it reconnects on that gatt instead of opening a
		// second one.
		if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			return mBluetoothGatt.connect();
		}
		// Any other connection is closed first, so the service holds at most one gatt at a time.
		close();
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		mBluetoothDeviceAddress = address;
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		return true;
	}

	public void disconnect() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
		}
	}

	private void close() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
			// The address is cleared here, so the next connect to it opens a fresh gatt.
			mBluetoothDeviceAddress = null;
		}
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		return mBluetoothGatt == null ? null : mBluetoothGatt.getServices();
	}

	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		}
	}

	/** Writes a frame to the first characteristic of the connected Kelvin's fourth service. */
	public void writeLlsAlertLevel(int iAlertLevel, byte[] frame) {
		List<BluetoothGattService> services = getSupportedGattServices();
		// When nothing is connected, or the device shows fewer than four services, nothing is
		// written.
		if (services == null || services.size() < 4) {
			return;
		}
		BluetoothGattCharacteristic characteristic = services.get(3).getCharacteristics().get(0);
		characteristic.setValue(frame);
		mBluetoothGatt.writeCharacteristic(characteristic);
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				sendBroadcast(new Intent(ACTION_GATT_CONNECTED));
				// Services are rediscovered on every connect, because writes look them up through
				// getServices().
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				sendBroadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			sendBroadcast(new Intent(ACTION_DATA_AVAILABLE));
		}
	};

	/** Monitoring asks for a scan every 6 s; one starts at once unless a cycle is running. */
	private final BroadcastReceiver scanRequestReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mBluetoothAdapter != null) {
				scanLeDevice();
			}
		}
	};

	private void scanLeDevice() {
		// A request during a running cycle is ignored, so cycles never overlap and the scan
		// callback is never started twice.
		if (mScanning) {
			return;
		}
		mScanning = true;
		// The list is reset per cycle, so a paired Kelvin counts as missing if it is not seen in
		// this cycle.
		seenInCycle.clear();
		mBluetoothAdapter.startLeScan(mLeScanCallback);
		mHandler.postDelayed(endOfCycle, SCAN_PERIOD);
	}

	/** Ends a cycle: paired Kelvins not seen go to Loading.myallbt, and the next cycle starts. */
	private final Runnable endOfCycle = new Runnable() {
		@Override
		public void run() {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			mScanning = false;
			for (HaspairedBt paired : myDbHelper.queryBTMac()) {
				// A paired Kelvin missed in this cycle is added to myallbt at most once; nothing
				// here removes it when it is seen again.
				if (!seenInCycle.contains(paired.getDeviceMac()) && !Loading.myallbt.contains(paired.getDeviceMac())) {
					Loading.myallbt.add(paired.getDeviceMac());
				}
			}
			scanLeDevice();
		}
	};

	private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, final byte[] scanRecord) {
			// The scan callback may arrive off the main thread; posting it moves all list and
			// database work onto mHandler's thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onDeviceSeen(device, scanRecord);
				}
			});
		}
	};

	private void onDeviceSeen(BluetoothDevice device, byte[] scanRecord) {
		String mac = device.getAddress();
		if (!seenInCycle.contains(mac)) {
			seenInCycle.add(mac);
		}
		if (!Loading.deviceallbt.contains(device)) {
			Loading.deviceallbt.add(device);
		}
		byte[] report = kelvinReport(scanRecord);
		if (report == null) {
			return;
		}
		// Bytes 8..11 are a float, high byte first, rounded to one decimal; 41 68 00 00 gives
		// 14.5.
		float temp = Math.round(Float.intBitsToFloat((report[8] & 0xFF) << 24 | (report[9] & 0xFF) << 16
				| (report[10] & 0xFF) << 8 | (report[11] & 0xFF)) * 10) / 10f;
		ContentValues values = new ContentValues();
		values.put("deviceTemp", temp);
		// Fahrenheit is computed from the already rounded Celsius, so 14.5 gives 58.1.
		values.put("deviceFah", Math.round((temp * 9 / 5 + 32) * 10) / 10f);
		// Battery and label bytes are signed; values outside 0..10 and 0..5 are clamped, not
		// rejected.
		values.put("devicePower", Math.max(0, Math.min(10, (int) report[12])));
		values.put("deviceLable", Math.max(0, Math.min(5, (int) report[13])));
		// The update touches a row only when the Kelvin is paired.
		if (myDbHelper.getWritableDatabase().update("HasPairBt", values, "deviceMac = ?", new String[]{mac}) > 0) {
			if (Loading.myLoading != null && !Loading.myLoading.HasPairedBluetooth1.contains(device)) {
				Loading.myLoading.HasPairedBluetooth1.add(device);
			}
		} else {
			// A Kelvin found while another one waits to be paired is also one of the others waiting.
			if (Main.main != null && !Main.main.UnpairBtInMain2.contains(device)) {
				if (!Main.main.UnpairBtInMain2.isEmpty()) {
					Main.UnpairBtInMainPassToOther.add(device);
				}
				Main.main.UnpairBtInMain2.add(device);
			}
			if (Loading.myLoading != null && !Loading.myLoading.InsertBtToArrayPssToMain.contains(device)) {
				Loading.myLoading.InsertBtToArrayPssToMain.add(device);
				Loading.myLoading.InsertBtToArray1.add(device);
			}
		}
	}

	/** The Kelvin report frame in a scan record, or null when it holds none or a bad one. */
	static byte[] kelvinReport(byte[] scanRecord) {
		int i = 0;
		// The record is a series of AD structures: a length byte, then that many bytes starting
		// with the type. A zero length or the end of the record stops the walk.
		while (scanRecord != null && i + 1 < scanRecord.length && scanRecord[i] != 0) {
			int length = scanRecord[i] & 0xFF;
			// Only manufacturer data (type FF) with length exactly 17 that fits inside the record
			// is examined.
			if ((scanRecord[i + 1] & 0xFF) == 0xFF && length - 1 == REPORT_LENGTH && i + 1 + length <= scanRecord.length) {
				byte[] frame = new byte[REPORT_LENGTH];
				System.arraycopy(scanRecord, i + 2, frame, 0, REPORT_LENGTH);
				// The CRC covers the first 14 bytes; crc[0] must match frame[14] and crc[1] must
				// match frame[15].
				byte[] crc = DataUtil.charToByte(DataUtil.getCRC1021(frame, REPORT_LENGTH - 2));
				// Only the header 55 AA and cmd 01 are checked besides the CRC.
				if ((frame[0] & 0xFF) == 0x55 && (frame[1] & 0xFF) == 0xAA && frame[7] == 0x01
						&& crc[0] == frame[REPORT_LENGTH - 2] && crc[1] == frame[REPORT_LENGTH - 1]) {
					return frame;
				}
			}
			// Skips the length byte plus the structure's length to reach the next structure.
			i += length + 1;
		}
		return null;
	}
}
