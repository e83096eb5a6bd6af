/*
 * Shows six device slots read from DbHelper.queryBT, each with a label image, a battery image, a
 * name and a button that shows the latest reading and a connection icon. A Timer posts message 2
 * every 3 seconds to a main-thread Handler. The Handler re-reads the database, updates the texts
 * and icons, and colours each button red, green or blue against a band around the ideal
 * temperature plus its offset. Tapping a named slot connects it through the bound ScanSevrice,
 * opens Monitoring or Fmonitoring depending on Main.kedu, and stores the slot index. When the
 * service later broadcasts service discovery, the receiver collects the GATT characteristics and
 * testSend writes an upper and a lower limit frame on a worker thread, then finishes this screen.
 * The service is bound in onResume and the receiver registered in onCreate, and every exit path
 * cancels the timer.
 */
package com.torvitia.activity.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.dbconvert.DataUtil;
import com.torvitia.activity.dbconvert.GestureAnim;
import com.torvitia.activity.dbconvert.SampleGattAttributes;
import com.torvitia.activity.model.HaspairedBt;
import com.torvitia.activity.sevrice.ScanSevrice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyKelvin6 extends Activity implements View.OnTouchListener{
	// 定时刷新温度与蓝牙状态
	Timer timeInKelvin6=new Timer();
	// 数据库
	DbHelper myDbHelper;
	private ImageView backLast;
	// 名称、电池、蓝牙、温度
	private TextView wineName[]=new TextView[6];
	private Button Tmpstate[]=new Button[6];
	private ImageView deviceLable[]=new ImageView[6];
	private ImageView Power[]=new ImageView[6];
	private ImageView blueTooth[]=new ImageView[6];
	private ImageView bondWine[]=new ImageView[6];
	private ImageView myFav[]=new ImageView[6];
	/**
	 * Filled once in onCreate and used by the click handlers and testSevriceConnect; the Handler
	 * re-queries its own copy on each tick.
	 */
	ArrayList<HaspairedBt> myBtDevice;
	private ScanSevrice scanleSevrice;
	GestureAnim gt=new GestureAnim();
	/**
	 * Counts timer ticks from 1 to 20. The Handler only sets the lanyaweilianjie icon on the tick
	 * where this equals 20.
	 */
	int number=1;
	/**
	 * Indexed by HaspairedBt.getLable, so a label must be in 0..5.
	 */
	public int[] imageIds = new int[] {R.mipmap.huisemiaobiankongxindaodajiao,R.mipmap.xiaoshenhong,R.mipmap.xiaomeihong,R.mipmap.xiaohulan,R.mipmap.xiaonenlv,R.mipmap.xiaojuhuang};
	/**
	 * Indexed by getPower, which must be in 0..10. Neighbouring values share an image: power 4
	 * maps to index 4, dianchi3, and power 10 maps to dianchi10.
	 */
	public int[] powerIds = new int[] {R.mipmap.dianchi1,R.mipmap.dianchi1,R.mipmap.dianchi1,R.mipmap.dianchi3,R.mipmap.dianchi3,R.mipmap.dianchi5,R.mipmap.dianchi5,R.mipmap.dianchi8,R.mipmap.dianchi8,R.mipmap.dianchi10,R.mipmap.dianchi10};
	private final String LIST_NAME = "NAME";
	private final String LIST_UUID = "UUID";
	/**
	 * Holds one inner list per discovered service, in discovery order. It is rebuilt by
	 * displayGattServices on the main thread and read by testSend's worker thread.
	 */
	public ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics = new ArrayList<>();
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_kelvin6);
		// Registered here and released only in onDestroy, so discovery broadcasts still reach this
		// screen while Monitoring is shown on top of it.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		myDbHelper =new DbHelper(MyKelvin6.this);
		backLast=(ImageView)findViewById(R.id.home_logo);
		// 名称、电池、蓝牙
		wineName[0]=(TextView)findViewById(R.id.wineNameInMykelvin6);
		deviceLable[0]=(ImageView)findViewById(R.id.deviceLableInMykelvin6);
		Power[0]=(ImageView)findViewById(R.id.bbatteryInMykelvin6);
		blueTooth[0]=(ImageView)findViewById(R.id.blueToothInMyKelvin6);
		Tmpstate[0]=(Button)findViewById(R.id.TmpStateToMonitorInKelvin6);
		wineName[1]=(TextView)findViewById(R.id.wineNameInMykelvin62);
		deviceLable[1]=(ImageView)findViewById(R.id.deviceLableInMykelvin62);
		Power[1]=(ImageView)findViewById(R.id.bbatteryInMykelvin62);
		blueTooth[1]=(ImageView)findViewById(R.id.blueToothInMyKelvin62);
		Tmpstate[1]=(Button)findViewById(R.id.TmpStateToMonitorInKelvin62);
		wineName[2]=(TextView)findViewById(R.id.wineNameInMykelvin63);
		deviceLable[2]=(ImageView)findViewById(R.id.deviceLableInMykelvin63);
		Power[2]=(ImageView)findViewById(R.id.bbatteryInMykelvin63);
		blueTooth[2]=(ImageView)findViewById(R.id.blueToothInMyKelvin63);
		Tmpstate[2]=(Button)findViewById(R.id.TmpStateToMonitorInKelvin63);
		wineName[3]=(TextView)findViewById(R.id.wineNameInMykelvin64);
		deviceLable[3]=(ImageView)findViewById(R.id.deviceLableInMykelvin64);
		Power[3]=(ImageView)findViewById(R.id.bbatteryInMykelvin64);
		blueTooth[3]=(ImageView)findViewById(R.id.blueToothInMyKelvin64);
		Tmpstate[3]=(Button)findViewById(R.id.TmpStateToMonitorInKelvin64);
		wineName[4]=(TextView)findViewById(R.id.wineNameInMykelvin65);
		deviceLable[4]=(ImageView)findViewById(R.id.deviceLableInMykelvin65);
		Power[4]=(ImageView)findViewById(R.id.bbatteryInMykelvin65);
		blueTooth[4]=(ImageView)findViewById(R.id.blueToothInMyKelvin65);
		Tmpstate[4]=(Button)findViewById(R.id.TmpStateToMonitorInKelvin65);
		wineName[5]=(TextView)findViewById(R.id.wineNameInMykelvin66);
		deviceLable[5]=(ImageView)findViewById(R.id.deviceLableInMykelvin66);
		Power[5]=(ImageView)findViewById(R.id.bbatteryInMykelvin66);
		blueTooth[5]=(ImageView)findViewById(R.id.blueToothInMyKelvin66);
		Tmpstate[5]=(Button)findViewById(R.id.TmpStateToMonitorInKelvin66);
		// The calls below index entries 0 to 5 directly, so the table must return at least six
		// rows.
		myBtDevice= myDbHelper.queryBT();
		deviceLable[0].setImageResource(imageIds[myBtDevice.get(0).getLable()]);
		Power[0].setImageResource(powerIds[myBtDevice.get(0).getPower()]);
		myWineIdealTmp[0]=myBtDevice.get(0).getIdealtemp();

		deviceLable[1].setImageResource(imageIds[myBtDevice.get(1).getLable()]);
		Power[1].setImageResource(powerIds[myBtDevice.get(1).getPower()]);
		myWineIdealTmp[1]=myBtDevice.get(1).getIdealtemp();

		deviceLable[2].setImageResource(imageIds[myBtDevice.get(2).getLable()]);
		Power[2].setImageResource(powerIds[myBtDevice.get(2).getPower()]);
		myWineIdealTmp[2]=myBtDevice.get(2).getIdealtemp();

		deviceLable[3].setImageResource(imageIds[myBtDevice.get(3).getLable()]);
		Power[3].setImageResource(powerIds[myBtDevice.get(3).getPower()]);
		myWineIdealTmp[3]=myBtDevice.get(3).getIdealtemp();

		deviceLable[4].setImageResource(imageIds[myBtDevice.get(4).getLable()]);
		Power[4].setImageResource(powerIds[myBtDevice.get(4).getPower()]);
		myWineIdealTmp[4]=myBtDevice.get(4).getIdealtemp();

		deviceLable[5].setImageResource(imageIds[myBtDevice.get(5).getLable()]);
		Power[5].setImageResource(powerIds[myBtDevice.get(5).getPower()]);
		myWineIdealTmp[5]=myBtDevice.get(5).getIdealtemp();
		LinearLayout kelvin6=(LinearLayout)findViewById(R.id.kelvin6);
		kelvin6.setOnTouchListener(this);//添加手势监听
		// The view arrays have six elements, so at most six rows can be shown. A row with a null
		// name gets the placeholder text, a grey button and no click handler.
		for(int i=0;i<myBtDevice.size();i++){
			if(myBtDevice.get(i).getWinename()!=null){
				wineName[i].setText(myBtDevice.get(i).getFWinename()+"");
				// This final copy lets the anonymous listener remember which slot was tapped.
				final int position=i;
				Tmpstate[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// If kedu is neither 1 nor 2, nothing connects or opens, but PassData
						// still records the slot.
						if(Main.kedu==1){
							testSevriceConnect(position);
							Intent t=new Intent(MyKelvin6.this,Monitoring.class);
							t.putExtra("wineName", myBtDevice.get(position).getWinename());//蓝牙名字
							t.putExtra("FwineName", myBtDevice.get(position).getFWinename());
							t.putExtra("wineMac",myBtDevice.get(position).getDeviceMac().toString());//蓝牙地址
							t.putExtra("frequency", 4);
							startActivity(t);
							// The refresh stops here for good, because a cancelled Timer cannot be
							// restarted.
							timeInKelvin6.cancel();
						}
						if(Main.kedu==2){
							testSevriceConnect(position);
							Intent t=new Intent(MyKelvin6.this,Fmonitoring.class);
							t.putExtra("wineName", myBtDevice.get(position).getWinename());//蓝牙名字
							t.putExtra("FwineName", myBtDevice.get(position).getFWinename());
							t.putExtra("wineMac",myBtDevice.get(position).getDeviceMac().toString());//蓝牙地址
							t.putExtra("frequency", 4);
							startActivity(t);
							timeInKelvin6.cancel();
						}

						// This stores the slot index that the broadcast receiver later hands to
						// testSend, which finishes the screen once the limits are written.
						PassData(position);
					}
				});
			} else{
				wineName[i].setText(R.string.newkelvin_text12);
				Tmpstate[i].setBackground(this.getResources().getDrawable(R.mipmap.huiseyuan));
			}
		}
		// The Handler is built on the main thread, so handleMessage can touch views. The TimerTask
		// runs on the timer's own thread, so it only posts message 2.
		final Handler myHandle=new Handler(){
			@Override
			@SuppressLint("NewApi")
			public void handleMessage(final Message msg) {
				switch (msg.what) {
					case 2:
						if(Main.kedu==1){
							ArrayList<HaspairedBt> myDbDevice = myDbHelper.queryBT();
							// These arrays have six elements whatever the row count, so rows past
							// the sixth would overflow them.
							int[] wineIdealTmp=new int[6];
							float[] myTmp=new float[6];
							for (int i = 0; i < myDbDevice.size(); i++) {
								wineIdealTmp[i]=myDbDevice.get(i).getIdealtemp();
								myTmp[i] =  myDbDevice.get(i).getTemp();
								changeTmp[i]=myDbDevice.get(i).getChangeTmp();
								Tmpstate[i].setText(myTmp[i]+"°");
								// The MAC is matched as a substring of the list's text form. A
								// match, or an empty deviceallbt, sets the lanyaweilianjie icon
								// only on the 20th tick; otherwise huiselanya is set at once.
								if(Loading.myallbt.toString().contains(myDbDevice.get(i).getDeviceMac().toString())) {
									if(number==20){blueTooth[i].setImageResource(R.mipmap.lanyaweilianjie);}
								}else {
									if (Loading.deviceallbt.toString().equals("[]")){
										if(number==20){blueTooth[i].setImageResource(R.mipmap.lanyaweilianjie);}
										}else {
										blueTooth[i].setImageResource(R.mipmap.huiselanya);
										}
									}
								}
							// Both shared lists are emptied after every tick, so the next tick
							// only sees entries added during the last 3 seconds.
							Loading.deviceallbt.clear();
						    Loading.myallbt.clear();
							for(int i=0;i<myDbDevice.size();i++) {
								if(myDbDevice.get(i).getWinename() !=null) {
									// With ideal 16 and changeTmp 1, the green band is 15 to 18
									// inclusive. A reading of 18.5 turns red, 16 turns green and
									// 14.9 turns blue.
									if (myTmp[i]>(wineIdealTmp[i]+changeTmp[i]+1)){
										Tmpstate[i].setBackground(MyKelvin6.this.getResources().getDrawable(R.mipmap.hongseyuan));
									}else if(myTmp[i]<=(wineIdealTmp[i]+changeTmp[i]+1)&&myTmp[i]>=(wineIdealTmp[i]+changeTmp[i]-2)){
										Tmpstate[i].setBackground(MyKelvin6.this.getResources().getDrawable(R.mipmap.lvseyuanyuan));
									}else if(myTmp[i]<(wineIdealTmp[i]+changeTmp[i]-2)){
										Tmpstate[i].setBackground(MyKelvin6.this.getResources().getDrawable(R.mipmap.lanseyuanyuan));
									}
								}
							}

						}
						if(Main.kedu==2){
							ArrayList<HaspairedBt> myDbDevice = myDbHelper.queryBT();
							int[] wineIdealTmp=new int[6];
							float[] myTmp=new float[6];
							for (int i = 0; i < myDbDevice.size(); i++) {
								// The Fahrenheit path reads the F-prefixed ideal, reading and
								// offset fields, and keeps changeTmp for the limits testSend sends.
								wineIdealTmp[i]=myDbDevice.get(i).getFIdealtemp();
								myTmp[i] =  myDbDevice.get(i).getFah();
								fchangeTmp[i]=myDbDevice.get(i).getFChangeTmp();
								changeTmp[i]=myDbDevice.get(i).getChangeTmp();
								Tmpstate[i].setText(myTmp[i]+"°");
								if(Loading.myallbt.toString().contains(myDbDevice.get(i).getDeviceMac().toString())) {
									if(number==20){blueTooth[i].setImageResource(R.mipmap.lanyaweilianjie);}
								}else {
									if (Loading.deviceallbt.toString().equals("[]")){
										if(number==20){blueTooth[i].setImageResource(R.mipmap.lanyaweilianjie);}
									}else {
										blueTooth[i].setImageResource(R.mipmap.huiselanya);
									}
								}
							}
							Loading.deviceallbt.clear();
							Loading.myallbt.clear();
							for(int i=0;i<myDbDevice.size();i++) {
								if(myDbDevice.get(i).getWinename() !=null) {
									// The Fahrenheit band is wider, +2 and -4. With ideal 60 and
									// fchangeTmp 0 the green band is 56 to 62, so 63 turns red, 58
									// turns green and 55 turns blue.
									if (myTmp[i]>(wineIdealTmp[i]+fchangeTmp[i]+2)){
										Tmpstate[i].setBackground(MyKelvin6.this.getResources().getDrawable(R.mipmap.hongseyuan));
									}else if(myTmp[i]<=(wineIdealTmp[i]+fchangeTmp[i]+2)&&myTmp[i]>=(wineIdealTmp[i]+fchangeTmp[i]-4)){
										Tmpstate[i].setBackground(MyKelvin6.this.getResources().getDrawable(R.mipmap.lvseyuanyuan));
									}else if(myTmp[i]<(wineIdealTmp[i]+fchangeTmp[i]-4)){
										Tmpstate[i].setBackground(MyKelvin6.this.getResources().getDrawable(R.mipmap.lanseyuanyuan));}
								}
							}

						}
						break;

				}
			}

		};
		// 点击home键返回
		backLast.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);//切换效果
				Intent intent=new Intent(MyKelvin6.this,JumpMain.class);
				startActivity(intent);
				// The timer is cancelled before finish so no message is posted to a finishing
				// screen. onDestroy cancels it again, which a Timer allows.
				timeInKelvin6.cancel();
				finish();
			}
		});

		// After the increment, 21 resets to 1, so number equals 20 for one tick in twenty, about
		// once a minute at a 3-second period.
		TimerTask timertask=new TimerTask() {
			public void run() {
				myHandle.sendEmptyMessage(2);
				number++;
				if(number>20){number=1;}
			}
		};
		// The first run starts with no delay, and later runs come every 3000 ms after the previous
		// one.
		timeInKelvin6.schedule(timertask, 0,3000);
	}
	/**
	 * scanleSevrice is only set once onServiceConnected has run after the bind in onResume. The
	 * result of the connection arrives later as a broadcast to mGattUpdateReceiver.
	 */
	public void testSevriceConnect(final int position){
		scanleSevrice.connect(myBtDevice.get(position).getDeviceMac());
	}
	/**
	 * The Celsius ideals are set once in onCreate. changeTmp is refreshed on every tick in both
	 * unit modes, so testSend always computes Celsius limits.
	 */
	private int[] myWineIdealTmp=new int[6];
	private int[] changeTmp=new int[6];
	private int[] fchangeTmp=new int[6];
	/**
	 * The service instance comes through its LocalBinder. If initialize fails, the screen finishes
	 * at once.
	 */
	private final ServiceConnection mServiceConnection = new  ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			scanleSevrice = ((ScanSevrice.LocalBinder) service).getService();
			System.out.println("scanleSevrice\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\u0279\ufffd");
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
	 * Runs on a new thread so the sleeps and GATT writes stay off the main thread. It waits 1.5
	 * seconds before it reads mGattCharacteristics.
	 */
	private void testSend(final int position){
		new Thread(){
			@SuppressLint("NewApi")
			public void run() {
				try {
					sleep(1500);
					System.out.println("mGattCharacteristics.size()="+mGattCharacteristics.size());
					// The limits match the edges of the Handler's green band: with ideal 16 and
					// changeTmp 0, up is 17.0 and down is 14.0.
					byte[] up=DataUtil.float2ByteArray(myWineIdealTmp[position]+1+changeTmp[position]);//摄氏度
					byte[] down=DataUtil.float2ByteArray(myWineIdealTmp[position]-2+changeTmp[position]);
					// Nothing is written, and the screen stays open, unless at least four services
					// were found. The target is the first characteristic of the fourth service.
					if(mGattCharacteristics.size()>=4){
						BluetoothGattCharacteristic characteristic = mGattCharacteristics.get(3).get(0);
						characteristic.getUuid();
						scanleSevrice.setCharacteristicNotification(characteristic, true);

						byte[] up1={(byte)0x55, (byte)0xAA, 0x0e, 0x02, -1, -1, 0x01, 0x04, 0x41, (byte)(0xf0), 0x00, 0x00, 0x3c, 0x2d};
						byte[] down1={(byte)0x55, (byte)0xAA, 0x0e, 0x02, -1, -1, 0x01, 0x03, 0x41, (byte)(0x90),0x00, 0x00, (byte)(0xdd), (byte)(0x82)};

						// The four float bytes replace template bytes 8 to 11, and only after that
						// is the CRC taken. Reordering these steps would leave a checksum that
						// does not match the payload.
						up1[8]=up[0];
						up1[9]=up[1];
						up1[10]=up[2];
						up1[11]=up[3];
						// The CRC covers the first 12 bytes. charToByte splits it into the two
						// bytes stored at positions 12 and 13.
						byte[] upEd=DataUtil.charToByte(DataUtil.getCRC1021(up1, 12));
						up1[12]=upEd[0];
						up1[13]=upEd[1];


						down1[8]=down[0];
						down1[9]=down[1];
						down1[10]=down[2];
						down1[11]=down[3];
						byte[] downEd=DataUtil.charToByte(DataUtil.getCRC1021(down1, 12));
						down1[12]=downEd[0];
						down1[13]=downEd[1];
						// The upper frame goes first, then the lower one 200 ms later. After a
						// further 500 ms the shared list is emptied and the screen finishes.
						scanleSevrice.writeLlsAlertLevel(2,up1);
						sleep(200);
						scanleSevrice.writeLlsAlertLevel(2,down1);
						sleep(500);
						System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0773\u0279\ufffd");
						mGattCharacteristics.clear();
						MyKelvin6.this.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume");
		Intent gattServiceIntent = new  Intent(this, ScanSevrice.class);
		// BIND_AUTO_CREATE starts ScanSevrice if it is not running, and this bind runs on every
		// resume.
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		System.out.println("\u05b4\ufffd\ufffdbondsevrice");

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		timeInKelvin6.cancel();
		// The service is bound in onResume and the receiver registered in onCreate, then both are
		// released here.
		unbindService(mServiceConnection);
		unregisterReceiver(mGattUpdateReceiver);
		if(myDbHelper!=null){
			myDbHelper.close();
		}
	}
	/**
	 * The slot index passed to testSend, set by PassData. It stays 0 until a slot is tapped, so a
	 * discovery broadcast before any tap targets slot 0.
	 */
	int recvNum=0;
	/***********************************广播接收************************************/
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();
			// The slot index is copied when the broadcast arrives, so testSend's worker thread
			// uses that value even if a later tap changes recvNum.
			final int didSend=recvNum;
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				System.out.println("ACTION_GATT_CONNECTED123");
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
				System.out.println("ACTION_GATT_DISCONNECTED");
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				// The characteristics are parsed before testSend starts, so its worker thread,
				// after its 1.5 s wait, finds them in mGattCharacteristics.
				displayGattServices(scanleSevrice.getSupportedGattServices());
				System.out.println("ACTION_GATT_SERVICES_DISCOVERED");
				testSend(didSend);
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				System.out.println("ACTION_DATA_AVAILABLE");

			}
		}

	};
	/**********************************广播过滤器***********************************/
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}
	// 给广播传递变量
	private int PassData(int recvNum){
		this.recvNum=recvNum;
		return this.recvNum;
	}
	// 解析GATT服务及特征值
	@SuppressLint("NewApi")
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		// A null service list leaves the previous mGattCharacteristics in place.
		if (gattServices == null)
			return;
		String uuid = null;
		String unknownServiceString = getResources().getString(R.string.unknown_service);
		String unknownCharaString = getResources().getString(R.string.unknown_characteristic);
		ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<>();
		ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData = new ArrayList<>();
		// A fresh list each time makes the outer index equal the service's position in
		// gattServices, which is what testSend's get(3) relies on.
		mGattCharacteristics = new ArrayList<>();
		// Loops through available GATT Services.
		for (BluetoothGattService gattService : gattServices) {
			HashMap<String, String> currentServiceData = new HashMap<>();
			uuid = gattService.getUuid().toString();
			// SampleGattAttributes.lookup falls back to the "unknown" resource string when the
			// UUID has no known name.
			currentServiceData.put(LIST_NAME , SampleGattAttributes.lookup(uuid, unknownServiceString));
			currentServiceData.put(LIST_UUID, uuid);
			gattServiceData.add(currentServiceData);

			ArrayList<HashMap<String, String>> gattCharacteristicGroupData = new ArrayList<>();
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
			ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<>();

			// Loops through available Characteristics.
			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
				charas.add(gattCharacteristic);
				HashMap<String, String> currentCharaData = new HashMap<>();
				uuid = gattCharacteristic.getUuid().toString();
				currentCharaData.put(LIST_NAME, SampleGattAttributes.lookup(uuid, unknownCharaString));
				currentCharaData.put(LIST_UUID, uuid);
				gattCharacteristicGroupData.add(currentCharaData);
			}
			mGattCharacteristics.add(charas);
			gattCharacteristicData.add(gattCharacteristicGroupData);
		}

	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event is fed to the tracker so getScrollVelocity has samples when a MOVE arrives.
		gt.createVelocityTracker(event);
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
				gt.xDown=event.getRawX();
				break;
			case MotionEvent.ACTION_MOVE:
				System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02bc");
				gt.xMove=event.getRawX();
				// A positive distance is a rightward swipe: a down at x=100 and a move to x=300
				// give 200, which passes the 150 threshold.
				int distanceX=(int)(gt.xMove-gt.xDown);
				int xSpeed=gt.getScrollVelocity();
				// isFinishing stops later MOVE events of the same swipe from starting Main again
				// once finish has been called.
				if (distanceX > 150&&xSpeed>200 && !isFinishing()) {
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);//切换效果
					Intent intent=new Intent(MyKelvin6.this,Main.class);
					startActivity(intent);
					timeInKelvin6.cancel();
					finish();
				}
				break;
			case MotionEvent.ACTION_UP:
				System.out.println("\ufffd\ufffd\ufffd\ufffd\u0363\u05b9");
				gt.recycleVelocityTracker();
				break;
			default:
				break;
		}
		// Returning true consumes ACTION_DOWN, which is what lets the layout keep getting the MOVE
		// and UP events of the gesture.
		return true;
	}
}
