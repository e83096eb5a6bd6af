/*
 * Shows one catalogue wine and bonds it to a paired Kelvin. The wine comes from the serialized
 * "wineinfo" extra, or else from a database lookup by "winename". When exactly one Kelvin is
 * paired, bondTo writes the wine into that Kelvin's HasPairBt row, connects to it through the
 * bound ScanSevrice and opens the monitor. The receiver then waits for the services-discovered
 * broadcast; while bondMac is set, it writes an upper and a lower limit frame, disconnects and
 * finishes. onCreate binds the service and registers the receiver, and onDestroy undoes both.
 */
package com.torvitia.activity.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.db.WineInfo;
import com.torvitia.activity.dbconvert.DataUtil;
import com.torvitia.activity.model.HaspairedBt;
import com.torvitia.activity.sevrice.ScanSevrice;

import java.util.ArrayList;

/**
 * Information about one wine of the catalogue, given as "wineinfo" or by "winename". Its bond
 * button bonds the wine to a Kelvin: one chosen on ChangeBondList2/4/6 when several are paired,
 * the only one directly, or none (NoBtDecive).
 */
public class ChangeBondWineInfo extends Activity {
	DbHelper myDbHelper;
	WineInfo myWine;
	/**
	 * Set by mServiceConnection once the bind completes and cleared when the service drops; bondTo
	 * and the receiver call it directly.
	 */
	private ScanSevrice scanleSevrice;
	/** The Kelvin being bonded, which gets the limit frames once its services are found. */
	private String bondMac;

	/**
	 * If initialize reports failure the screen finishes, since no bond could be sent without the
	 * service.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			scanleSevrice = ((ScanSevrice.LocalBinder) service).getService();
			if (!scanleSevrice.initialize()) {
				finish();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			scanleSevrice = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wine_information);
		myDbHelper = new DbHelper(this);
		// The receiver is registered here, before any bond starts, so it is already listening when
		// the discovery broadcast arrives after bondTo's connect.
		bindService(new Intent(this, ScanSevrice.class), mServiceConnection, BIND_AUTO_CREATE);
		registerReceiver(mGattUpdateReceiver, new IntentFilter(ScanSevrice.ACTION_GATT_SERVICES_DISCOVERED));
		// A full WineInfo extra wins; only when it is absent is the name looked up with
		// querywinename.
		myWine = (WineInfo) getIntent().getSerializableExtra("wineinfo");
		if (myWine == null) {
			myWine = myDbHelper.querywinename((String) getIntent().getSerializableExtra("winename"));
		}
		// The icon is decoded over its whole length, and the ideal temperature shown is FItemp
		// when Main.kedu is 2 and Itemp otherwise, with a degree sign appended.
		byte[] icon = myWine.getIcon();
		((ImageView) findViewById(R.id.wineIcon)).setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
		((TextView) findViewById(R.id.SelectWineName)).setText(myWine.getWinename());
		((TextView) findViewById(R.id.Selectwineorigin)).setText(myWine.getOrigin());
		((TextView) findViewById(R.id.SelectWineTaste)).setText(myWine.getTaste());
		((TextView) findViewById(R.id.temperatureidea)).setText((Main.kedu == 2 ? myWine.getFItemp() : myWine.getItemp()) + "°");
		// onBond is protected, so a subclass can replace the routing while keeping this button.
		findViewById(R.id.measuring).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBond();
			}
		});
		findViewById(R.id.backLast).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.favourite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ChangeBondWineInfo.this, MyFavourite.class));
			}
		});
	}

	/** The bond button: the paired Kelvins decide where the wine goes. */
	protected void onBond() {
		// The paired count picks the route: 0 opens NoBtDecive, 1 bonds at once, 2 opens
		// ChangeBondList2, 3 or 4 opens ChangeBondList4, and 5 or more opens ChangeBondList6.
		ArrayList<HaspairedBt> myBts = myDbHelper.queryBT();
		Intent intent;
		if (myBts.size() == 0) {
			intent = new Intent(this, NoBtDecive.class);
		} else if (myBts.size() == 1) {
			bondTo(myBts.get(0).getDeviceMac());
			// Returning here skips the extras below, because bondTo starts its own monitor intent.
			return;
		} else if (myBts.size() == 2) {
			intent = new Intent(this, ChangeBondList2.class);
		} else if (myBts.size() <= 4) {
			intent = new Intent(this, ChangeBondList4.class);
		} else {
			intent = new Intent(this, ChangeBondList6.class);
		}
		intent.putExtra("BondWinename", myWine.getWinename());
		// The plain and F-prefixed name keys carry the same wine name; only the temperatures
		// differ between the two scales.
		intent.putExtra("FBondWinename", myWine.getWinename());
		intent.putExtra("BondFlavour", myWine.getFlavour());
		intent.putExtra("BondOrigin", myWine.getOrigin());
		intent.putExtra("BondTaste", myWine.getTaste());
		intent.putExtra("BondFood", myWine.getFood());
		intent.putExtra("BondCommon", myWine.getCommon());
		intent.putExtra("BondDiscover", myWine.getDiscover());
		intent.putExtra("BondIcon", myWine.getIcon());
		intent.putExtra("BondGlass", myWine.getGlass());
		intent.putExtra("BondIdealtemp", Integer.valueOf(myWine.getItemp()));
		intent.putExtra("FBondIdealtemp", Integer.valueOf(myWine.getFItemp()));
		startActivity(intent);
	}

	/**
	 * Writes the wine into the Kelvin's HasPairBt row, connects to it so that it gets its limits,
	 * and opens the monitor of the unit in use.
	 */
	protected void bondTo(String mac) {
		// Both BondIdealtemp and BondItemp take Itemp, and both F columns take FItemp, so the
		// stored ideal and current targets start equal. Both ChangeTmp columns are reset to 0.
		ContentValues values = new ContentValues();
		values.put("BondWinename", myWine.getWinename());
		values.put("FBondWinename", myWine.getWinename());
		values.put("BondWinecategory", myWine.getWinecategory());
		values.put("BondFileName", myWine.getFileName());
		values.put("BondIdealtemp", myWine.getItemp());
		values.put("FBondIdealtemp", myWine.getFItemp());
		values.put("BondItemp", myWine.getItemp());
		values.put("FBondItemp", myWine.getFItemp());
		values.put("BondFlavour", myWine.getFlavour());
		values.put("BondOrigin", myWine.getOrigin());
		values.put("BondTaste", myWine.getTaste());
		values.put("BondFood", myWine.getFood());
		values.put("BondCommon", myWine.getCommon());
		values.put("BondDiscover", myWine.getDiscover());
		values.put("BondIcon", myWine.getIcon());
		values.put("BondGlass", myWine.getGlass());
		values.put("BondChangeTmp", 0);
		values.put("FBondChangeTmp", 0);
		// Only the row whose deviceMac equals mac is changed; if no row matches, nothing is
		// written, but the connect and monitor still follow.
		myDbHelper.getWritableDatabase().update("HasPairBt", values, "deviceMac = ?", new String[]{mac});
		// bondMac must be set before connect, or the discovery broadcast would arrive with nothing
		// pending and no limits would be sent.
		bondMac = mac;
		scanleSevrice.connect(mac);
		// Main.kedu 2 opens Fmonitoring and any other value opens Monitoring; both get the same
		// extras.
		Intent intent = new Intent(this, Main.kedu == 2 ? Fmonitoring.class : Monitoring.class);
		intent.putExtra("wineName", myWine.getWinename());
		intent.putExtra("FwineName", myWine.getWinename());
		intent.putExtra("wineMac", mac);
		intent.putExtra("frequency", 4);
		startActivity(intent);
	}

	/** A limit frame: cmd 04 upper, 03 lower, with the temperature and the frame's CRC. */
	static byte[] limitFrame(int cmd, float temp) {
		// The frame is 14 bytes, matching the length byte 0x0E. Bytes 8 to 11 hold the float high
		// byte first, and bytes 12 to 13 hold the CRC. For 30.0f, bytes 8 to 11 become 41 F0 00
		// 00.
		byte[] frame = {0x55, (byte) 0xAA, 0x0E, 0x02, (byte) 0xFF, (byte) 0xFF, 0x01, (byte) cmd, 0, 0, 0, 0, 0, 0};
		System.arraycopy(DataUtil.float2ByteArray(temp), 0, frame, 8, 4);
		// The CRC is taken over bytes 0 to 11 after the temperature is copied in, so it covers the
		// payload; reordering these two copies would send a wrong checksum.
		System.arraycopy(DataUtil.charToByte(DataUtil.getCRC1021(frame, 12)), 0, frame, 12, 2);
		return frame;
	}

	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (bondMac != null && ScanSevrice.ACTION_GATT_SERVICES_DISCOVERED.equals(intent.getAction())) {
				// Cleared before writing, so a second services-discovered broadcast does not
				// resend the limits.
				bondMac = null;
				// The limits are always built from Itemp: upper is Itemp + 1 and lower is Itemp −
				// 2. For example, Itemp 16 gives an upper of 17 and a lower of 14.
				scanleSevrice.writeLlsAlertLevel(2, limitFrame(0x04, myWine.getItemp() + 1));
				scanleSevrice.writeLlsAlertLevel(2, limitFrame(0x03, myWine.getItemp() - 2));
				scanleSevrice.disconnect();
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering and unbinding here pair with the register and bind in onCreate; the
		// database helper is closed last.
		unregisterReceiver(mGattUpdateReceiver);
		unbindService(mServiceConnection);
		myDbHelper.close();
	}
}
