/*
 * Lets the user bind a chosen wine to one of up to four paired Kelvin devices, then sends that
 * wine's temperature limits to the device over Bluetooth LE. onCreate fills one row per paired
 * device from DbHelper.queryBT, reads the wine's details from the Intent, and starts a timer whose
 * handler recolours the rows every three seconds. Tapping a row writes the wine into that device's
 * HasPairBt record, asks the bound ScanSevrice to connect, opens a monitoring screen and records
 * the row index. When the services-discovered broadcast arrives, displayGattServices rebuilds
 * mGattCharacteristics and testSend writes the two limit frames, disconnects and finishes.
 */
package com.torvitia.activity.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.dbconvert.DataUtil;
import com.torvitia.activity.dbconvert.SampleGattAttributes;
import com.torvitia.activity.model.HaspairedBt;
import com.torvitia.activity.sevrice.ScanSevrice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChangeBondList4 extends Activity{
	private DbHelper myDbHelper;
	private ImageView backLast;
	private TextView chooseDevice;
	private ArrayList<HaspairedBt> myBtDevices;
	
	/**
	 * Parallel view arrays, one slot per on-screen row; slot i shows the device at position i of
	 * the queryBT list, so rows follow database order.
	 */
	private TextView[] wineName=new TextView[4];
	private Button[] Tmpstate=new Button[4];
	private ImageView[] deviceLable=new ImageView[4];
	private ImageView[] Power=new ImageView[4];
	private ImageView[] bondWine=new ImageView[4];
	private ImageView[] myFav=new ImageView[4];
	Timer timeInChangeBondList4 = new Timer();
	/**
	 * Indexed by HaspairedBt.getLable(); with six entries, labels 0 to 5 each pick one image.
	 */
	public int[] imageIds={
		R.mipmap.huisemiaobiankongxindaodajiao,R.mipmap.xiaoshenhong,R.mipmap.xiaomeihong,R.mipmap.xiaohulan,R.mipmap.xiaonenlv,R.mipmap.xiaojuhuang	
	};
	/**
	 * Indexed by HaspairedBt.getPower(); eleven entries cover levels 0 to 10, and neighbouring
	 * levels share images, so power 3 and power 4 show the same picture.
	 */
	public int[] powerIds={
			R.mipmap.dianchi1,R.mipmap.dianchi1,R.mipmap.dianchi1,R.mipmap.dianchi3,R.mipmap.dianchi3,R.mipmap.dianchi5,R.mipmap.dianchi5,R.mipmap.dianchi8,R.mipmap.dianchi8,R.mipmap.dianchi10,R.mipmap.dianchi10
	};
	/**
	 * Wine details taken from the Intent in onCreate; each row tap copies them into the tapped
	 * device's database record.
	 */
	String winename = null;
	String fwinename=null;
	String flavour = null;
	String origin = null;
	String taste = null;
	String food = null;
	String common = null;
	String discover = null;
	/**
	 * Raw image bytes passed through the Intent and stored unchanged as column values on a tap.
	 */
	byte[] BondIcon;
	byte[] BondGlass;

	/**
	 * Celsius ideal temperature, unboxed from an Integer extra, so the starting Intent must carry
	 * BondIdealtemp.
	 */
	int idealc;

	/**
	 * Fahrenheit ideal temperature, read the same way from FBondIdealtemp.
	 */
	int idealf;
	
	/**
	 * Offsets from the ideal temperature; they stay 0 unless the Intent carries BondChangeTmp, and
	 * testSend adds changec to both limits.
	 */
	int changec=0;
	int changef=0;
	
	/**
	 * Per-row offsets reloaded from the database on every timer tick and used by the colour bands
	 * in the handler.
	 */
	int[] changc=new int[4];
	int[] changf=new int[4];
	/**
	 * The device record read back after a tap; its Fahrenheit wine name is forwarded to the
	 * monitoring screen.
	 */
	HaspairedBt myWineQuaryVariable = null;

	

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.activity_my_kelvin4);
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

		myDbHelper = new DbHelper(ChangeBondList4.this);
		backLast=(ImageView) findViewById(R.id.home_logo);
		wineName[0] = (TextView)findViewById(R.id.wineNameInMykelvin4); 
		deviceLable[0]=(ImageView) findViewById(R.id.deviceLableInMykelvin4);
		Power[0]=(ImageView) findViewById(R.id.bbatteryInMykelvin4);
		Tmpstate[0]=(Button) findViewById(R.id.TmpStateToMonitorInKelvin4);
		wineName[1] = (TextView)findViewById(R.id.wineNameInMykelvin42); 
		deviceLable[1]=(ImageView) findViewById(R.id.deviceLableInMykelvin42);
		Power[1]=(ImageView) findViewById(R.id.bbatteryInMykelvin42);
		Tmpstate[1]=(Button) findViewById(R.id.TmpStateToMonitorInKelvin42);

		wineName[2] = (TextView)findViewById(R.id.wineNameInMykelvin43); 
		deviceLable[2]=(ImageView) findViewById(R.id.deviceLableInMykelvin43);
		Power[2]=(ImageView) findViewById(R.id.bbatteryInMykelvin43);
		Tmpstate[2]=(Button) findViewById(R.id.TmpStateToMonitorInKelvin43);

		wineName[3] = (TextView)findViewById(R.id.wineNameInMykelvin44); 
		deviceLable[3]=(ImageView) findViewById(R.id.deviceLableInMykelvin44);
		Power[3]=(ImageView) findViewById(R.id.bbatteryInMykelvin44);
		Tmpstate[3]=(Button) findViewById(R.id.TmpStateToMonitorInKelvin44);

		chooseDevice = (TextView)findViewById(R.id.KelvinDevice4);
		backLast=(ImageView) findViewById(R.id.home_logo);
		chooseDevice.setText("Choose a Kelvin");
		myBtDevices = myDbHelper.queryBT();
		// Rows without a bound wine show a prompt and a grey circle; bound rows show the
		// Fahrenheit wine name. Both kinds get their label and battery images.
		for(int i =0;i< myBtDevices.size();i++){
			if(myBtDevices.get(i).getWinename()==null){
        		wineName[i].setText("Select this Device"); 
				Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.huiseyuan));
				deviceLable[i].setImageResource(imageIds[myBtDevices.get(i).getLable()]);
				Power[i].setImageResource(powerIds[myBtDevices.get(i).getPower()]);	
			}else{
				deviceLable[i].setImageResource(imageIds[myBtDevices.get(i).getLable()]);
				Power[i].setImageResource(powerIds[myBtDevices.get(i).getPower()]);
				wineName[i].setText(""+myBtDevices.get(i).getFWinename());
			}

		}
		
		// 通过Intent获取在上个界面传递的值
		final Intent recvIntent = getIntent();
		winename = (String) recvIntent.getSerializableExtra("BondWinename");
		fwinename= (String) recvIntent.getSerializableExtra("FBondWinename");
		flavour = (String) recvIntent.getSerializableExtra("BondFlavour");
		origin = (String) recvIntent.getSerializableExtra("BondOrigin");
		taste = (String) recvIntent.getSerializableExtra("BondTaste");
		food = (String) recvIntent.getSerializableExtra("BondFood");
		common = (String) recvIntent.getSerializableExtra("BondCommon");
		discover = (String) recvIntent.getSerializableExtra("BondDiscover");
		BondIcon = (byte[]) recvIntent.getSerializableExtra("BondIcon");
		BondGlass = (byte[]) recvIntent.getSerializableExtra("BondGlass");
		idealc = (Integer) recvIntent.getSerializableExtra("BondIdealtemp");
		idealf=(Integer) recvIntent.getSerializableExtra("FBondIdealtemp");
		// Both offsets are read only when the Celsius one is present, so FBondChangeTmp is
		// expected to travel with it.
		if(recvIntent.getSerializableExtra("BondChangeTmp")!=null){
			changec=(Integer) recvIntent.getSerializableExtra("BondChangeTmp");
			changef=(Integer) recvIntent.getSerializableExtra("FBondChangeTmp");
			}
		for (int i = 0; i < myBtDevices.size(); i++) {
			// Copied into a final local so each listener keeps its own row number after the loop
			// moves on.
			final int index = i;
			Tmpstate[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {//判断摄氏度或华氏度传值
					ContentValues values =new ContentValues();
					// With a Fahrenheit name extra, both names are stored separately; otherwise
					// the Celsius name fills both name values. The ideal temperature is also
					// written as the Itemp value in both branches.
					if(recvIntent.getSerializableExtra("FBondWinename")!=null){
						values.put("BondWinename", winename); //摄氏度酒名
						values.put("FBondWinename", (String)recvIntent.getSerializableExtra("FBondWinename")); //华氏度酒名
						values.put("BondWinecategory", ""); 
						values.put("BondFileName", ""); 
						
						values.put("BondIdealtemp",idealc);
						values.put("FBondIdealtemp", idealf);

						values.put("BondItemp",idealc);
						values.put("FBondItemp", idealf);

						values.put("BondFlavour", flavour);
						values.put("BondOrigin", origin);
						values.put("BondTaste", taste);
						values.put("BondFood", food);
						values.put("BondCommon", common);
						values.put("BondDiscover", discover);
						values.put("BondIcon", BondIcon);
						values.put("BondGlass", BondGlass);
						values.put("BondChangeTmp", changec);
						values.put("FBondChangeTmp", changef);
					}else{
					values.put("BondWineName", winename); //摄氏度酒名
					values.put("FBondWineName", winename); //华氏度酒名
					values.put("BondWinecategory", ""); 
					values.put("BondFileName", ""); 				
					values.put("BondIdealtemp",idealc);
					values.put("FBondIdealtemp", idealf);
					values.put("BondItemp",idealc);
					values.put("FBondItemp", idealf);
					values.put("BondFlavour", flavour);
					values.put("BondOrigin", origin);
					values.put("BondTaste", taste);
					values.put("BondFood", food);
					values.put("BondCommon", common);
					values.put("BondDiscover", discover);
					values.put("BondIcon", BondIcon);
					values.put("BondGlass", BondGlass);
					values.put("BondChangeTmp", changec);
					values.put("FBondChangeTmp", changef);
					}
					// Updates every HasPairBt record whose deviceMac matches the tapped device's
					// MAC, then reads the record back so the next screen gets the stored
					// Fahrenheit name.
					SQLiteDatabase myDB=myDbHelper.getReadableDatabase();
					myDB.update("HasPairBt", values,
							"deviceMac" + " like ?",
							new String[] { myBtDevices.get(index).getDeviceMac().toString() });
					myWineQuaryVariable = DbHelper
							.queryBondWinemac(myDbHelper,
									myBtDevices.get(index).getDeviceMac().toString());
					System.out.println("HaspairedBt==" + myWineQuaryVariable);
					// Starts the GATT connection; the limits are written later, from the broadcast
					// receiver, once services are discovered.
					testSevriceConnect(myBtDevices.get(index).getDeviceMac());
					// Main.kedu picks the unit: 1 opens Monitoring and 2 opens Fmonitoring, and
					// the handler uses the same value to choose Celsius or Fahrenheit fields.
					if (Main.kedu == 1) {
						Intent intent = new Intent(ChangeBondList4.this,
								Monitoring.class);
						intent.putExtra("wineName", winename);
						intent.putExtra("FwineName", myWineQuaryVariable.getFWinename());
						intent.putExtra("wineMac",
								myBtDevices.get(index).getDeviceMac());
						startActivity(intent);
					}
					if (Main.kedu == 2) {
						Intent intent = new Intent(ChangeBondList4.this,
								Fmonitoring.class);
						intent.putExtra("wineName", winename);
						intent.putExtra("FwineName", myWineQuaryVariable.getFWinename());
						intent.putExtra("wineMac",
								myBtDevices.get(index).getDeviceMac());
						startActivity(intent);
					}
					// Stores the row index in recvNum, where the receiver reads it before calling
					// testSend.
					PassData(index);
					// The timer is cancelled so no further refresh messages reach views that are
					// going away; testSend finishes this screen once the limits are written.
					timeInChangeBondList4.cancel();

				}
			});
		}
		// Returns to JumpMain, stopping the refresh timer before this screen finishes.
		backLast.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(ChangeBondList4.this,JumpMain.class);
				startActivity(intent);
				timeInChangeBondList4.cancel();
				 finish();
			}
		});
		// Created on the main thread in onCreate, so its messages run where the row views may be
		// changed. Each message with what 2 reloads all devices and redraws their temperatures and
		// colours.
		Handler myHandle = new Handler() {
			@SuppressLint("NewApi")
			public void handleMessage(Message msg) {
				if (msg.what == 2) {
					if(Main.kedu==1){
					ArrayList<HaspairedBt> bt= myDbHelper.queryBT();
					int[] devicetemp=new int[4];
					float[] stringTmp=new float[4];
					// First pass copies ideal, current reading and offset per row and shows the
					// reading, e.g. "12.5°".
					for(int j=0;j<bt.size();j++){
						devicetemp[j]=bt.get(j).getIdealtemp();
        				stringTmp[j]= bt.get(j).getTemp();
        				changc[j]=bt.get(j).getChangeTmp();
    					Tmpstate[j].setText(stringTmp[j]+"°");
					}
					// Celsius bands around ideal plus offset: above +1 is red, from -2 to +1 is
					// green, below -2 is blue. With ideal 12 and offset 0, 13.5 is red, 11 is
					// green and 9.5 is blue. Rows without a wine keep the grey circle from
					// onCreate.
					for(int j=0;j<bt.size();j++){
						if(bt.get(j).getWinename()!=null){
        				if(stringTmp[j]>devicetemp[j]+changc[j]+1){
        					Tmpstate[j].setBackground(getResources().getDrawable(R.mipmap.hongseyuan));
        				}else if(stringTmp[j]<=devicetemp[j]+changc[j]+1&& stringTmp[j]>=devicetemp[j]+changc[j]-2){
        					Tmpstate[j].setBackground(getResources().getDrawable(R.mipmap.lvseyuanyuan));
        				}else if(stringTmp[j]<devicetemp[j]+changc[j]-2){
        					Tmpstate[j].setBackground(getResources().getDrawable(R.mipmap.lanseyuanyuan));
        				}
						}
					}	
				}
					// Fahrenheit uses twice as wide a band: with ideal 54 and offset 0, readings
					// above 56 are red, 50 to 56 green, below 50 blue.
					if(Main.kedu==2){
						ArrayList<HaspairedBt> bt= myDbHelper.queryBT();
						int[] devicetemp=new int[4];
						float[] stringTmp=new float[4];
						for(int j=0;j<bt.size();j++){
							devicetemp[j]=bt.get(j).getFIdealtemp();
	        				stringTmp[j]= bt.get(j).getFah();
	        				changf[j]=bt.get(j).getFChangeTmp();
	    					Tmpstate[j].setText(stringTmp[j]+"°");
						}
						for(int j=0;j<bt.size();j++){
							if(bt.get(j).getWinename()!=null){
	        				if(stringTmp[j]>devicetemp[j]+changf[j]+2){
	        					Tmpstate[j].setBackground(getResources().getDrawable(R.mipmap.hongseyuan));
	        				}else if(stringTmp[j]<=devicetemp[j]+changf[j]+2&& stringTmp[j]>=devicetemp[j]+changf[j]-4){
	        					Tmpstate[j].setBackground(getResources().getDrawable(R.mipmap.lvseyuanyuan));
	        				}else if(stringTmp[j]<devicetemp[j]+changf[j]-4){
	        					Tmpstate[j].setBackground(getResources().getDrawable(R.mipmap.lanseyuanyuan));
	        				}
							}
						}	
					}		
				}
					}
					};
		// Runs on the Timer's own thread, so it only posts message 2 and leaves all view work to
		// the handler.
		TimerTask task=new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 2;
				myHandle.sendEmptyMessage(message.what);
			}
		};
		// First tick at once, then every 3000 ms until cancel is called on a tap, on back, or in
		// onDestroy.
		timeInChangeBondList4.schedule(task,0,3000);
		}

	/**
	 * Set only when the binding from onResume completes and cleared on disconnect; row taps and
	 * the receiver call through it.
	 */
	private ScanSevrice scanleSevrice;
	// 将蓝牙服务和此活动绑定在一起
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			// ScanSevrice runs in this process, so the binder is cast to its LocalBinder to reach
			// the service object directly.
			scanleSevrice = ((ScanSevrice.LocalBinder) service).getService();
			System.out.println("scanleSevrice初始化成功");
			// If the service cannot set up Bluetooth the screen closes, since no device write
			// could follow.
			if (!scanleSevrice.initialize()) {
				System.out.println("Unable to initialize Bluetooth");
				finish();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			scanleSevrice = null;
		}

	};

	/**
	 * Hands the device MAC to the service; results come back only as broadcasts to
	 * mGattUpdateReceiver.
	 */
	public void testSevriceConnect(String MAC) {
		scanleSevrice.connect(MAC);
	}

	
	/**
	 * This runs on its own thread because it sleeps between writes. It uses idealc and
	 * changec, the offset just bonded, as they are at the moment it runs.
	 */
	private void testSend(final int index ) {
		new Thread() {
			@SuppressLint("NewApi")
			public void run() {
				try {
					sleep(700);
					// The upper and lower limits use the same band as the Celsius colour check in
					// the handler. For example, idealc 12 and changec 0 send 13 and 10.
					byte[] a = DataUtil.float2ByteArray(idealc+1+changec);// 上限温度
					byte[] b = DataUtil.float2ByteArray(idealc-2+changec);// 下限温度
					// The first characteristic of the fourth discovered service receives both
					// frames, so displayGattServices must have run for the current connection
					// first.
					BluetoothGattCharacteristic mWriteCharacteristic = mGattCharacteristics
							.get(3).get(0);
					mWriteCharacteristic.getUuid();
					scanleSevrice.setCharacteristicNotification(
							mWriteCharacteristic, true);
					// Fourteen-byte frame templates; only bytes 8 to 11 and the last two bytes are
					// replaced below, the rest are sent as written.
					byte[] str_1 = { (byte) 0x55, (byte) 0xaa, (byte) 0x0e,
							(byte) 0x02, (byte) 0xff, (byte) 0xff, (byte) 0x01,
							(byte) 0x04, (byte) 0x41, (byte) 0xf0, (byte) 0x00,
							(byte) 0x00, (byte) 0x3c, (byte) 0x2d };// 告知上值（高温）
					byte[] str_2 = { (byte) 0x55, (byte) 0xaa, (byte) 0x0e,
							(byte) 0x02, (byte) 0xff, (byte) 0xff, (byte) 0x01,
							(byte) 0x03, (byte) 0x41, (byte) 0x90, (byte) 0x00,
							(byte) 0x00, (byte) 0xdd, (byte) 0x82 };// 告知下值(低温)
					// Bytes 8 to 11 carry the four bytes of the upper limit from float2ByteArray;
					// for idealc 12 and changec 3 that limit is 16.
					str_1[8] = a[0];
					str_1[9] = a[1];
					str_1[10] = a[2];
					str_1[11] = a[3];
					// The checksum from getCRC1021 over the first twelve bytes goes into the last
					// two, so it must be computed after the limit bytes are placed.
					byte[] cr1 = DataUtil.charToByte(DataUtil.getCRC1021(
							str_1, str_1.length - 2));
					str_1[str_1.length - 2] = cr1[0];
					str_1[str_1.length - 1] = cr1[1];
					str_2[8] = b[0];
					str_2[9] = b[1];
					str_2[10] = b[2];
					str_2[11] = b[3];
					byte[] cr2 = DataUtil.charToByte(DataUtil.getCRC1021(
							str_2, str_2.length - 2));
					str_2[str_2.length - 2] = cr2[0];
					str_2[str_2.length - 1] = cr2[1];
					// Upper limit first, then lower, with 200 ms pauses so each write gets time
					// before the next step.
					scanleSevrice.writeLlsAlertLevel(2, str_1);
					sleep(200);
					scanleSevrice.writeLlsAlertLevel(2, str_2);
					sleep(200);
					// Emptied so a later discovery starts from a fresh list before the connection
					// is dropped and the screen closes.
					mGattCharacteristics.clear();
					sleep(200);
					scanleSevrice.disconnect();
					finish();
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
		// Binding here means the service reference is set up again whenever the screen returns to
		// the foreground.
		Intent gattServiceIntent = new Intent(this, ScanSevrice.class);
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		System.out.println("\u05b4执行bondsevrice\u05b4");
	}

	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// Row index saved by PassData at tap time, passed on to testSend.
			int recvnum = recvNum;
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				System.out.println("ACTION_GATT_CONNECTED123");
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
				System.out.println("ACTION_GATT_DISCONNECTED");
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {

				// Rebuilds the characteristic lists from the connected device, then starts the
				// limit write that depends on them.
				displayGattServices(scanleSevrice.getSupportedGattServices());
				System.out.println("ACTION_GATT_SERVICES_DISCOVERED");
				testSend(recvnum);
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				System.out.println("ACTION_DATA_AVAILABLE");

			}
		}
	};

	/**
	 * Lists the four ScanSevrice action strings the receiver handles; registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}

	/**
	 * Row index of the last tap; 0 until a row is tapped.
	 */
	private int recvNum = 0;
	private int PassData(int num) {
		recvNum = num;
		return recvNum;
	}

	private final String LIST_NAME = "NAME";
	private final String LIST_UUID = "UUID";
	/**
	 * Static and shared: one inner list per discovered service, in discovery order, each holding
	 * that service's characteristics.
	 */
	public static ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();

	@SuppressLint("NewApi")
	private void displayGattServices(List<BluetoothGattService> gattServices) {

		// On null the previous list is left in place.
		if (gattServices == null)
			return;

		String uuid = null;
		String unknownServiceString = getResources().getString(
				R.string.unknown_service);
		String unknownCharaString = getResources().getString(
				R.string.unknown_characteristic);
		ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<HashMap<String, String>>();
		ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData = new ArrayList<ArrayList<HashMap<String, String>>>();
		// Replaced rather than cleared, so each discovery yields a list matching only the current
		// device.
		mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();

		for (BluetoothGattService gattService : gattServices) {
			HashMap<String, String> currentServiceData = new HashMap<String, String>();
			uuid = gattService.getUuid().toString();
			currentServiceData.put(
					LIST_NAME,
					SampleGattAttributes.lookup(uuid, unknownServiceString));
			currentServiceData.put(LIST_UUID, uuid);
			gattServiceData.add(currentServiceData);

			ArrayList<HashMap<String, String>> gattCharacteristicGroupData = new ArrayList<HashMap<String, String>>();
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService
					.getCharacteristics();
			ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<BluetoothGattCharacteristic>();

			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
				charas.add(gattCharacteristic);
				HashMap<String, String> currentCharaData = new HashMap<String, String>();
				uuid = gattCharacteristic.getUuid().toString();
				currentCharaData
						.put(LIST_NAME,
								SampleGattAttributes.lookup(uuid,
										unknownCharaString));
				currentCharaData.put(LIST_UUID, uuid);
				gattCharacteristicGroupData.add(currentCharaData);
			}
			// Services are appended in the order given, which fixes the service index that
			// testSend reads.
			mGattCharacteristics.add(charas);
			gattCharacteristicData.add(gattCharacteristicGroupData);

		}

	}

	/**
	 * Releases the service binding, the receiver, the timer and the database helper that onResume
	 * and onCreate set up.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(mServiceConnection);
		unregisterReceiver(mGattUpdateReceiver);
		timeInChangeBondList4.cancel();
		if (myDbHelper != null) {
			myDbHelper.close();
		}
		System.gc();
	}
}
