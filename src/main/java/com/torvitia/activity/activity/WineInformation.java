/*
 * Shows one wine's details, passed in by intent, and when the measure button is tapped binds that
 * wine to the first Bluetooth device waiting in a list shared with Main. Tapping measure writes
 * the wine's fields into the HasPairBt row whose deviceMac matches that device. Then either the
 * activity closes, when Main.UnpairBtInMainPassToOther still holds devices, or it connects through
 * the bound ScanSevrice. A successful connect leads to a services-discovered broadcast, which
 * makes displayGattServices index the device's characteristics by service and then has testSend
 * write two temperature packets and open Monitoring. The service binding from onResume, the
 * receiver registered in onCreate and the database helper are released in onDestroy.
 */
package com.torvitia.activity.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import com.torvitia.activity.dbconvert.SampleGattAttributes;
import com.torvitia.activity.sevrice.ScanSevrice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WineInformation extends Activity {
	/**
	 * Set to the current instance in onCreate; being static, it refers to the most recently
	 * created instance.
	 */
	public  static  WineInformation wineInformation;
	private final String LIST_NAME="NAME";
	private final String LIST_UUID="UUID";
	/**
	 * Null until onServiceConnected runs, and null again after a disconnect or onDestroy;
	 * testSevriceConnect and the services-discovered branch of the receiver use it without a null
	 * check.
	 */
	private ScanSevrice scanleSevrice;
	/**
	 * Holds one inner list per GATT service, in the order the service returned them;
	 * displayGattServices rebuilds it and testSend reads it.
	 */
	public ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics=new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
	/**
	 * Copies the reference, not the list, so remove(0) and clear() here also change
	 * Main.main.UnpairBtInMain2; Main.main must be set before this activity is constructed.
	 */
	ArrayList<BluetoothDevice>BeingtoHasPairedBt=Main.main.UnpairBtInMain2;
	public static String WineNamePassToMini="";
	ImageView myImageIcon;
	public WineInfo myWine=null;
	TextView myWineName;
	TextView myWineOrigin;
	TextView myWineTaste;
	TextView myWinecategory;
	TextView temperatureidea;
	ImageView myMeasuring;
	ImageView backlast;
	ImageView du;
	ImageView myFavounites;
	/**
	 * Starts at 10 until onCreate replaces it with the wine's ideal temperature, which testSend
	 * uses for both packets.
	 */
	public static  int myWineIdealTmp=10;
	DbHelper myDbHelper=null;//we operator database for nacessary

	//定义服务连接对象；用于绑定和服务断开，当通过startService()或 bindService()的方法启动了Service时，系统会回调该方法。该方法在UI线程中被调用。
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to ScanSevrice.LocalBinder, so the bound service must return that
			// binder type or this throws.
			scanleSevrice=((ScanSevrice.LocalBinder)service).getService();
			System.out.println("scanleSevrice初始化成功");
			// If initialize reports failure the activity ends.
			if(!scanleSevrice.initialize()){
				System.out.println("Unable to initialize Bluetooth");
				//异常结束
				finish();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			scanleSevrice=null;
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wine_information);
		// Broadcasts from the service reach mGattUpdateReceiver only while this registration
		// lasts; onDestroy undoes it.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		wineInformation=this;
		myDbHelper= new DbHelper(WineInformation.this);


		// The caller must supply a WineInfo under "wineinfo"; without it myWine is null and the
		// next line throws.
		myWine= (WineInfo) getIntent().getSerializableExtra("wineinfo");
		WineNamePassToMini=myWine.Winename;

		myWineName= (TextView) findViewById(R.id.SelectWineName);
		myWineOrigin= (TextView) findViewById(R.id.Selectwineorigin);


		myWineTaste= (TextView) findViewById(R.id.SelectWineTaste);
		temperatureidea= (TextView) findViewById(R.id.temperatureidea);
		myMeasuring= (ImageView) findViewById(R.id.measuring);
		backlast = (ImageView) findViewById(R.id.backLast);
		myFavounites=(ImageView) findViewById(R.id.favourite);
		myWineName.setText(myWine.Winename);
		// Overwrites the static default, so Monitoring.middleNum and the packets in testSend use
		// this wine's value.
		myWineIdealTmp=myWine.getIdealtemp();
		byte[] buffer=myWine.getIcon();//需要先把数据转化成图片Bitmap格式
		// decodeByteArray returns null when the bytes do not form an image; a null icon array
		// throws here.
		Bitmap bm=BitmapFactory.decodeByteArray(buffer,0,buffer.length,null);
		BitmapDrawable undrawble=new BitmapDrawable(bm);


		myWineOrigin.setText(myWine.getOrigin());
		myWineTaste.setText(myWine.getTaste());
		// Shows getItemp with a degree sign, a different getter from the getIdealtemp value sent
		// to the device.
		temperatureidea.setText(myWine.getItemp()+"°");

		myMeasuring.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// An empty pending list means there is no device to bind the wine to.
				if (BeingtoHasPairedBt.size()==0){
					//没有待绑定的设备，跳转到无设备界面
					Intent LinkNoDevice=new Intent(WineInformation.this,NoBtDecive.class);
					startActivity(LinkNoDevice);
					finish();
				}else {
					//直接往表中写入酒的信息是的东西
					ContentValues values=new ContentValues();
					values.put("BondWinename",myWine.getWinename());
					values.put("BondWinecategory",myWine.getWinecategory());
					values.put("BondFileName",myWine.getFileName());
					values.put("BondIdealtemp",myWine.getIdealtemp());
					values.put("BondOrigin",myWine.getOrigin());
					values.put("BondTaste",myWine.getTaste());
					values.put("BondIcon",myWine.getIcon());
					values.put("FBondWinename",myWine.getWinename());
					values.put("FBondIdealtemp",myWine.getFIdealtemp());
					values.put("BondItemp",myWine.getItemp());
					values.put("FBondItemp",myWine.getFItemp());
					values.put("BondFlavour",myWine.getFlavour());
					values.put("BondFood",myWine.getFood());
					values.put("BondCommon",myWine.getCommon());
					values.put("BondDiscover",myWine.getDiscover());
					values.put("BondGlass",myWine.getGlass());
					// Only rows whose deviceMac matches the first pending device's address are
					// changed; the argument has no wildcard, so like compares the whole address.
					myDbHelper.getReadableDatabase().update("HasPairBt",values,"deviceMac like ?",new String[]{BeingtoHasPairedBt.get(0).getAddress().toString()});

					// While Main still holds devices to pass on, this device is dropped from the
					// shared list and the screen closes after a one-second pause on the UI thread,
					// without connecting.
					if (Main.UnpairBtInMainPassToOther.size()>0){

						BeingtoHasPairedBt.remove(0);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						finish();
					}else {
						// The monitor's middle value is set and a connection starts; the flow
						// continues in mGattUpdateReceiver once services are discovered.
						Monitoring.middleNum=myWineIdealTmp;
						testSevriceConnect();//连接上蓝牙设备
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}

				}

			}
		});
		backlast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				finish();
			}
		});

		myFavounites.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(WineInformation.this, MyFavourite.class);
				startActivity(intent);
			}
		});
	}
	public void testSevriceConnect(){
		// Targets the first pending device; an empty list or an unbound service throws here.
		scanleSevrice.connect(BeingtoHasPairedBt.get(0).getAddress());
		System.out.println("执行了连接");
	}
	@SuppressLint("NewApi")
	private void testSend() {

		// Runs off the UI thread and waits 700 ms before enabling notifications and writing.
		new Thread(){

			@SuppressLint("NewApi")
			@Override
			public void run() {
				try {
					sleep(700);

					// A device that does not expose exactly four services is skipped silently,
					// with no packet written and no screen change.
					if (mGattCharacteristics.size() != 4) {
						//设备不是最新的，不发送设置
					}else{
						// The two targets are the ideal plus one and the ideal minus two; with an
						// ideal of 10 they become 11.0 and 8.0 as floats.
						byte[] setIdeal =DataUtil.float2ByteArray(myWineIdealTmp+1);
						byte[] setMinIdeal =DataUtil.float2ByteArray(myWineIdealTmp-2);

						//首先是监听可以
						BluetoothGattCharacteristic mGattCharacteristic=mGattCharacteristics.get(3).get(0);
						mGattCharacteristic.getUuid();
						scanleSevrice.setCharacteristicNotification(mGattCharacteristic, true);

						//写入属性
						byte[] main= { 0x55, (byte) 0xAA, 0x0E, 0x02, (byte) 0xFF, (byte) 0xFF, 0x01, 0x04, 0x41,
								(byte) 0xF0, 0x00, 0x00, 0x3C, 0x2D};
						byte[] slaver =  { 0x55, (byte) 0xAA, 0x0E, 0x02, (byte) 0xFF, (byte) 0xFF, 0x01, 0x03, 0x41, (byte) 0x90,
								0x00, 0x00, (byte) 0xDD, (byte) 0x82};

						// Bytes 8 to 11 of each packet are overwritten by the float's four bytes,
						// so the template's values at those positions are replaced.
						main[8]=setIdeal[0];
						main[9]=setIdeal[1];
						main[10]=setIdeal[2];
						main[11]=setIdeal[3];
						// The CRC is computed with length 12 after the temperature is patched in,
						// and its two bytes fill positions 12 and 13; patching after the CRC would
						// leave a checksum that no longer matches.
						byte[] main_CRC = DataUtil.charToByte(DataUtil.getCRC1021(main, 12));
						main[12]=main_CRC[0];
						main[13]=main_CRC[1];

						slaver[8]=setMinIdeal[0];
						slaver[9]=setMinIdeal[1];
						slaver[10]=setMinIdeal[2];
						slaver[11]=setMinIdeal[3];
						byte[] slaver_CRC = DataUtil.charToByte(DataUtil.getCRC1021(slaver, 12));
						slaver[12]=slaver_CRC[0];
						slaver[13]=slaver_CRC[1];

						// main, carrying the upper value, is written before slaver, carrying the
						// lower one; both go through the same call with first argument 2.
						scanleSevrice.writeLlsAlertLevel(2, main);
						scanleSevrice.writeLlsAlertLevel(2, slaver);
						Intent intent = new Intent(WineInformation.this, Monitoring.class);
						intent.putExtra("wineName",myWine.Winename);
						intent.putExtra("FwineName",myWine.Winename);
						// The address is read before the clear below, since it comes from the
						// shared list.
						intent.putExtra("wineMac",BeingtoHasPairedBt.get(0).getAddress());
						startActivity(intent);

						// Clearing also empties Main.main.UnpairBtInMain2, as both names refer to
						// the same list.
						BeingtoHasPairedBt.clear();
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume");
		Intent ThirdServer = new Intent(WineInformation.this, ScanSevrice.class);
		// The bind happens on every onResume; the one unbind in onDestroy releases every bind.
		bindService(ThirdServer, mServiceConnection, BIND_AUTO_CREATE);
		System.out.println("执行bondsevrice");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbind and unregister pair with the bind in onResume and the register in onCreate;
		// unregistering a receiver that was never registered throws.
		unbindService(mServiceConnection);
		unregisterReceiver(mGattUpdateReceiver);
		scanleSevrice=null;
		if(myDbHelper!=null) {
			myDbHelper.close();
			System.gc();
		}
	}
	//同样进行广播的设置(这个是处理连接信息的广播)
	//定义广播，处理绑定服务（service）传递来的广播消息
	private final BroadcastReceiver mGattUpdateReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action=intent.getAction();
			// These action strings must equal those the service broadcasts and those added in
			// makeGattUpdateIntentFilter; only services-discovered does any work, the others just
			// log.
			if("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)){
				System.out.println("ACTION_GATT_CONNECTED123");

			}
			else if("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)){
				System.out.println("ACTION_GATT_DISCONNECTED");

			}
			else if("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)){
				//设备连接上以后要处理的工作
				displayGattServices(scanleSevrice.getSupportedGattServices());

				testSend();
				System.out.println("ACTION_GATT_SERVICES_DISCOVERED");
			}
			else if("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)){
				System.out.println("ACTION_DATA_AVAILABLE");

			}
		}
	};

	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFileter = new IntentFilter();
		intentFileter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFileter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFileter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFileter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return intentFileter;
	}

	//新建的连接遍历属性
	@SuppressLint("NewApi")
	private void displayGattServices(List<BluetoothGattService>gattserviceslist) {
		// A null list returns early and leaves mGattCharacteristics as it was, so testSend then
		// judges by the previous contents.
		if (gattserviceslist==null)return;
		String uuid=null;
		// Fallback names used when SampleGattAttributes.lookup does not know a UUID.
		String unknowsevice=getResources().getString(R.string.unknown_service);
		String unknowcharacteristic=getResources().getString(R.string.unknown_characteristic);
		ArrayList<HashMap<String, String>>gattservicedata=new ArrayList<HashMap<String,String>>();
		ArrayList<ArrayList<HashMap<String, String>>>gattcharacteristicdata=new ArrayList<ArrayList<HashMap<String,String>>>();
		// Replaced rather than appended to, so indexes start at the first service of this
		// discovery.
		mGattCharacteristics=new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
		//循环开始
		//gattservices获得的是不同服务得集合
		for(BluetoothGattService gattservice:gattserviceslist){
			HashMap<String, String> currentservicedata=new HashMap<String, String>();
			uuid=gattservice.getUuid().toString();
			currentservicedata.put(LIST_NAME, SampleGattAttributes.lookup(uuid, unknowsevice));
			currentservicedata.put(LIST_UUID, uuid);
			gattservicedata.add(currentservicedata);
			ArrayList<HashMap<String, String>>gattcharacteristicgroupdata=new ArrayList<HashMap<String,String>>();
			List<BluetoothGattCharacteristic>gattCharacteristics=gattservice.getCharacteristics();
			ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<BluetoothGattCharacteristic>();
			for(BluetoothGattCharacteristic gattCharacteristic:gattCharacteristics){
				charas.add(gattCharacteristic);
				HashMap<String, String> currentCharaData = new HashMap<String, String>();
				uuid = gattCharacteristic.getUuid().toString();
				currentCharaData.put(LIST_NAME, SampleGattAttributes.lookup(uuid, unknowcharacteristic));
				currentCharaData.put(LIST_UUID, uuid);
				gattcharacteristicgroupdata.add(currentCharaData);
			}
			// A service with no characteristics still adds an empty inner list, which keeps each
			// outer index equal to the service's position; index 3 is the fourth service.
			mGattCharacteristics.add(charas);
			gattcharacteristicdata.add(gattcharacteristicgroupdata);
		}
	}

}
