/*
 * Lets the user pick which of up to six paired devices in the HasPairBt table gets bonded to a
 * wine passed in through the launching intent, then sends that wine's temperature limits to the
 * chosen device over Bluetooth LE. onCreate fills six rows from DbHelper.queryBT and starts a
 * Timer. The Timer's ticks go through a main-thread Handler that redraws each row's reading and
 * background every three seconds. Tapping a row's button writes the intent's wine data into that
 * device's table row, asks the ScanSevrice bound in onResume to connect, and opens a monitoring
 * screen. After that, broadcasts from the service drive the rest: services-discovered refills the
 * static mGattCharacteristics, and testSend writes two limit packets, disconnects and finishes.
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

public class ChangeBondList6 extends Activity{
	/**
	 * Fires the refresh ticks set up in onCreate. It is cancelled on a row click, on the back logo
	 * and in onDestroy. A cancelled Timer cannot be scheduled again, so after a click this
	 * instance shows no more live readings.
	 */
	Timer timeInChangeBondList6 = new Timer();
	/**
	 * Offsets copied from the BondChangeTmp and FBondChangeTmp extras; they stay 0 when the intent
	 * has no BondChangeTmp. They are stored into the chosen row and added to both limits in
	 * testSend.
	 */
	int changec = 0;
	int changef = 0;
	private DbHelper myDbHelper;
	private ImageView backLast;	
	/**
	 * Slot i of each of these view arrays shows row i of queryBT, so six rows is the most the
	 * screen can hold.
	 */
	private TextView wineName[] = new TextView[6];
	private Button Tmpstate[] = new Button[6];
	private ImageView deviceLable[] = new ImageView[6];
	private ImageView Power[] = new ImageView[6];
	private ImageView bondWine[] = new ImageView[6];
	private ImageView myFav[] = new ImageView[6];
	/**
	 * Per-slot offsets, reloaded from the database on every timer tick and read back in the same
	 * tick when a background is chosen.
	 */
	int changc[] = new int[6];
	int changf[] = new int[6];
	/**
	 * Ideal temperatures from the intent; idealc plus changec is also the centre of the two limits
	 * written in testSend.
	 */
	int idealc ;
	int idealf ;
	String name;
	/**
	 * Row read back after the update in the click handler; its FWinename is what the monitoring
	 * screen receives.
	 */
	HaspairedBt myWineQuaryVariable = null;
	private TextView chooseDevice;
	byte[] BondIcon;
	byte[] BondGlass;
	/**
	 * Map keys for the per-service and per-characteristic name and UUID maps built in
	 * displayGattServices.
	 */
	private final String LIST_NAME = "NAME";  
    private final String LIST_UUID = "UUID";  
	private ArrayList<HaspairedBt> myBtDevices ;
	private ScanSevrice scanleSevrice;
	String winename = null;
	String fwinename = null;
	String flavour = null;
	String origin = null;
	String taste = null;
	String food = null;
	String common = null;
	String discover = null;
	/**
	 * Indexed by HaspairedBt.getLable(), so labels run from 0 to 5.
	 */
	public  int imageIds[] = { R.mipmap.huisemiaobiankongxindaodajiao,
            R.mipmap.xiaoshenhong,
            R.mipmap.xiaomeihong,
            R.mipmap.xiaohulan,
            R.mipmap.xiaonenlv,
            R.mipmap.xiaojuhuang
           };   
	/**
	 * Indexed by HaspairedBt.getPower(). The 11 entries cover 0 to 10 and pair up neighbouring
	 * levels: for example 3 and 4 both give dianchi3, and 9 and 10 both give dianchi10.
	 */
	public  int powerIds[]={R.mipmap.dianchi1,R.mipmap.dianchi1,R.mipmap.dianchi1,
			                R.mipmap.dianchi3,R.mipmap.dianchi3,
			                R.mipmap.dianchi5,R.mipmap.dianchi5,
			                R.mipmap.dianchi8,R.mipmap.dianchi8,
			                R.mipmap.dianchi10,R.mipmap.dianchi10};
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_kelvin6);
		// Registered before any connection can start, so no broadcast from the service is missed;
		// it is unregistered in onDestroy.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		System.out.println("huanbang6");
		myDbHelper = new DbHelper(ChangeBondList6.this);
		backLast = (ImageView) findViewById(R.id.home_logo);
		wineName[0] = (TextView)findViewById(R.id.wineNameInMykelvin6);
		deviceLable[0] = (ImageView)findViewById(R.id.deviceLableInMykelvin6);
		Power[0] = (ImageView)findViewById(R.id.bbatteryInMykelvin6);
		Tmpstate[0] = (Button)findViewById(R.id.TmpStateToMonitorInKelvin6);	
		wineName[1] = (TextView)findViewById(R.id.wineNameInMykelvin62);
		deviceLable[1] = (ImageView)findViewById(R.id.deviceLableInMykelvin62);
		Power[1] = (ImageView)findViewById(R.id.bbatteryInMykelvin62);
		Tmpstate[1] = (Button)findViewById(R.id.TmpStateToMonitorInKelvin62);	
		wineName[2] = (TextView)findViewById(R.id.wineNameInMykelvin63);
		deviceLable[2] = (ImageView)findViewById(R.id.deviceLableInMykelvin63);
		Power[2] = (ImageView)findViewById(R.id.bbatteryInMykelvin63);
		Tmpstate[2] = (Button)findViewById(R.id.TmpStateToMonitorInKelvin63);	
		wineName[3] = (TextView)findViewById(R.id.wineNameInMykelvin64);
		deviceLable[3] = (ImageView)findViewById(R.id.deviceLableInMykelvin64);
		Power[3] = (ImageView)findViewById(R.id.bbatteryInMykelvin64);
		Tmpstate[3] = (Button)findViewById(R.id.TmpStateToMonitorInKelvin64);	
		wineName[4] = (TextView)findViewById(R.id.wineNameInMykelvin65);
		deviceLable[4] = (ImageView)findViewById(R.id.deviceLableInMykelvin65);
		Power[4] = (ImageView)findViewById(R.id.bbatteryInMykelvin65);
		Tmpstate[4] = (Button)findViewById(R.id.TmpStateToMonitorInKelvin65);	
		wineName[5] = (TextView)findViewById(R.id.wineNameInMykelvin66);
		deviceLable[5] = (ImageView)findViewById(R.id.deviceLableInMykelvin66);
		Power[5] = (ImageView)findViewById(R.id.bbatteryInMykelvin66);
		Tmpstate[5] = (Button)findViewById(R.id.TmpStateToMonitorInKelvin66);
		chooseDevice = (TextView) findViewById(R.id.KelvinDevice6);
		backLast = (ImageView)findViewById(R.id.home_logo);
		chooseDevice.setText("Choose a Kelvin");
		// Rows keep the order queryBT returns, and that order fixes the slot each device occupies;
		// the timer maps rows to slots the same way.
		myBtDevices = myDbHelper.queryBT();
		for(int i =0;i<myBtDevices.size();i++)
		{
			// A row with no wine name gets a placeholder prompt and the huiseyuan background. The
			// timer never recolours such rows, although it still writes their readings.
			if (myBtDevices.get(i).getWinename()==null) {
				wineName[i].setText("Select this Device");
				Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.huiseyuan));
				deviceLable[i].setImageResource(imageIds[myBtDevices.get(i).getLable()]);
				Power[i].setImageResource(powerIds[myBtDevices.get(i).getPower()]);
			}else
			{
				deviceLable[i].setImageResource(imageIds[myBtDevices.get(i).getLable()]);
				Power[i].setImageResource(powerIds[myBtDevices.get(i).getPower()]);
				wineName[i].setText(""+myBtDevices.get(i).getFWinename()); 
			}
		}
		final Intent recvIntent = getIntent();// 得到跳转到该Activity的Intent对象
		// Extras are read once into fields here; the click handler later copies these fields into
		// the database.
		winename = (String) recvIntent.getSerializableExtra("BondWinename");			
		fwinename = (String) recvIntent.getSerializableExtra("FBondWinename");			
		flavour = (String) recvIntent.getSerializableExtra("BondFlavour");
		origin = (String) recvIntent.getSerializableExtra("BondOrigin");
		taste = (String) recvIntent.getSerializableExtra("BondTaste");
		food = (String) recvIntent.getSerializableExtra("BondFood");
		common = (String) recvIntent.getSerializableExtra("BondCommon");
		discover = (String) recvIntent.getSerializableExtra("BondDiscover");
		BondIcon = (byte[]) recvIntent.getSerializableExtra("BondIcon");
		BondGlass = (byte[]) recvIntent.getSerializableExtra("BondGlass");
		// Unlike the change offsets below, both ideal temperatures are unboxed with no null check,
		// so the launching intent must carry both of them.
		idealc = (Integer) recvIntent.getSerializableExtra("BondIdealtemp");
		idealf = (Integer) recvIntent.getSerializableExtra("FBondIdealtemp");
		// FBondChangeTmp is read only when BondChangeTmp is present, so the two offsets are
		// expected together; otherwise both stay 0.
		if(recvIntent.getSerializableExtra("BondChangeTmp")!=null)
		{
			changec = (Integer)recvIntent.getSerializableExtra("BondChangeTmp");
			changef = (Integer)recvIntent.getSerializableExtra("FBondChangeTmp");
		}
		for(int i =0;i<myBtDevices.size();i++)
		{
			// Copied into a final local so each listener keeps its own slot index instead of the
			// loop variable.
			final int recvNum = i;
			// 点击该按钮后会跳转到Monitoring
			Tmpstate[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ContentValues values = new ContentValues();
					// The two branches differ only in FBondWinename: it takes the intent's value
					// when present; otherwise the plain wine name goes into both name columns.
					if(recvIntent.getSerializableExtra("FBondWinename")!=null)
					{
						values.put("BondWinename", winename);
						values.put("FBondWinename",(String) recvIntent.getSerializableExtra("FBondWinename"));
						values.put("BondWinecategory", "");
						values.put("BondFileName", "");
						values.put("BondIdealtemp", idealc);
						values.put("FBondIdealtemp", idealf);
						values.put("BondItemp", idealc);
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
					}else
					{
						values.put("BondWinename", winename);
						values.put("FBondWinename", winename);
						values.put("BondWinecategory", "");
						values.put("BondFileName", "");
						values.put("BondIdealtemp", idealc);
						values.put("FBondIdealtemp", idealf);
						values.put("BondItemp", idealc);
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
					SQLiteDatabase db =myDbHelper.getReadableDatabase();
					// The MAC is passed as the LIKE pattern with no wildcards added, so only the
					// row holding that MAC text has its wine columns overwritten.
					db.update("HasPairBt", values,"deviceMac like ?", new String[]{myBtDevices.get(recvNum).getDeviceMac().toString()} );
					// Read back after the update so the FWinename passed on below is the value the
					// table now holds for this device.
					myWineQuaryVariable = DbHelper.queryBondWinemac(myDbHelper,myBtDevices.get(recvNum).getDeviceMac().toString());
					System.out.println("HaspairedBt=="+myWineQuaryVariable);
					//蓝牙连接的方法在此处
					testSevriceConnect(myBtDevices.get(recvNum).getDeviceMac());
					// Main.kedu picks the destination: 1 opens Monitoring and 2 opens Fmonitoring,
					// both with the same three extras. With any other value neither screen opens,
					// but the index is still recorded and the timer still cancelled.
					if(Main.kedu==1)
					{
						Intent intent = new Intent(ChangeBondList6.this, Monitoring.class);
						intent.putExtra("wineName",winename);
						String numString  = (String) myWineQuaryVariable.getFWinename() ;
						intent.putExtra("FwineName",numString);
						intent.putExtra("wineMac", myBtDevices.get(recvNum).getDeviceMac());
						startActivity(intent);			
					}
					if(Main.kedu==2)
					{
						Intent intent = new Intent(ChangeBondList6.this, Fmonitoring.class);
						intent.putExtra("wineName",winename);
						String numString  = (String) myWineQuaryVariable.getFWinename() ;
						intent.putExtra("FwineName",numString);
						intent.putExtra("wineMac", myBtDevices.get(recvNum).getDeviceMac());
						startActivity(intent);
					}
				  PassData(recvNum);
				  //kill timer!!!! testSend finishes this screen once the limits are written.
				  timeInChangeBondList6.cancel();
				}	
			});				
		}
		// Going home stops the refresh timer and finishes, so no further ticks reach the handler
		// from this screen.
		backLast.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View arg0) {
			Intent intent = new Intent(ChangeBondList6.this, JumpMain.class);
			startActivity(intent);
			//kill timer!!!!
			timeInChangeBondList6.cancel();
			finish();
			}
			}); 	
		
		// Created on the main thread in onCreate, so handleMessage runs there and may touch the
		// views, which the Timer thread cannot do.
		@SuppressLint("HandlerLeak")
		Handler myHandle = new Handler(){
			@SuppressLint("NewApi")
			@Override
			public void handleMessage(Message msg) {
				// Only what 2 is acted on, and it is the only code the timer sends.
				if(msg.what==2)
				{
					if(Main.kedu==1)
					{
						// Re-queried on every tick, so readings and offsets written to the table
						// elsewhere appear within three seconds. This local list hides the field
						// of the same name.
						ArrayList<HaspairedBt> myBtDevices = myDbHelper.queryBT();
						int idealc[] = new int[6];
						float tmpc[] = new float[6]; 
						// Slots at index n and above keep their last text and background.
						int n = myBtDevices.size();
						for(int bb=0;bb<n;bb++)
						{
							idealc[bb] = myBtDevices.get(bb).getIdealtemp();
							tmpc[bb] = myBtDevices.get(bb).getTemp();
							// The offset is kept per row in the field.
							changc[bb] = myBtDevices.get(bb).getChangeTmp();
							Tmpstate[bb].setText(tmpc[bb]+"°");
						}
						for(int bb=0;bb<n;bb++)
						{
							if(myBtDevices.get(bb).getWinename()!=null)
							{
								// Background is chosen against a band centred on ideal plus
								// offset. With idealc 16 and changc 2: a reading above 19 gets
								// hongseyuan, 16 to 19 inclusive gets lvseyuanyuan, and below 16
								// gets lanseyuanyuan.
								if(tmpc[bb] > idealc[bb]+changc[bb]+1)
								{
									Tmpstate[bb].setBackground(getResources().getDrawable(R.mipmap.hongseyuan));
								}
								else if(tmpc[bb] <=idealc[bb]+changc[bb]+1 &&  tmpc[bb]>= idealc[bb]+changc[bb]-2)
								{
									Tmpstate[bb].setBackground(getResources().getDrawable(R.mipmap.lvseyuanyuan));
								}
								else if(tmpc[bb] < idealc[bb]+changc[bb]-2)
								{
									Tmpstate[bb].setBackground(getResources().getDrawable(R.mipmap.lanseyuanyuan));
								}
							}
						}						
					}
					if(Main.kedu==2)
					{
						ArrayList<HaspairedBt> myBtDevices = myDbHelper.queryBT();
						int idealf[] = new int[6];
						float tmpf[] = new float[6]; 
						int n = myBtDevices.size();
						for(int bb=0;bb<n;bb++)
						{
							idealf[bb] = myBtDevices.get(bb).getFIdealtemp();
							tmpf[bb] = myBtDevices.get(bb).getFah();
							changf[bb] = myBtDevices.get(bb).getFChangeTmp();
							Tmpstate[bb].setText(tmpf[bb]+"°");
						}
						for(int bb=0;bb<n;bb++)
						{
							if(myBtDevices.get(bb).getWinename()!=null)
							{
								// Same three-way choice with a wider band of +2 and -4. With
								// idealf 61 and changf 4: above 67 gets hongseyuan, 61 to 67 gets
								// lvseyuanyuan, and below 61 gets lanseyuanyuan.
								if(tmpf[bb] > idealf[bb]+changf[bb]+2)
								{
									Tmpstate[bb].setBackground(getResources().getDrawable(R.mipmap.hongseyuan));
								}
								else if(tmpf[bb] <=idealf[bb]+changf[bb]+2 &&  tmpf[bb]>= idealf[bb]+changf[bb]-4)
								{
									Tmpstate[bb].setBackground(getResources().getDrawable(R.mipmap.lvseyuanyuan));
								}
								else if(tmpf[bb] < idealf[bb]+changf[bb]-4)
								{
									Tmpstate[bb].setBackground(getResources().getDrawable(R.mipmap.lanseyuanyuan));
								}
							}
						}					
					}
				}		
			};
		};
		
		
		//开启定时器，定时更新温度并改变背景色3秒
		timeInChangeBondList6.schedule(new TimerTask() {
			@Override
			public void run() {
			// Only posts a message; the database reads and view changes happen in the handler. The
			// first tick runs at once because the delay is 0, then one follows every 3000 ms.
			myHandle.sendEmptyMessage(2);
			}
			}, 0, 3000);		
	}	
	/**
	 * Hands the device MAC to the bound service; scanleSevrice is set only once onServiceConnected
	 * has run. Whatever follows reaches this screen only through mGattUpdateReceiver, whose
	 * services-discovered branch calls testSend.
	 */
	public void testSevriceConnect(String mac)
	{
		scanleSevrice.connect(mac);
	}


	/**
	 * Runs on its own thread because it sleeps between steps. It relies on displayGattServices
	 * having just refilled mGattCharacteristics, and uses the first characteristic of the fourth
	 * service.
	 */
	private void testSend(final int recvNum) {					
		new Thread()
		{
		@SuppressLint("NewApi") 
		public void run() 
		{
			try {
				// Pause after discovery before using the characteristic list and writing.
				sleep(700);
				// The two thresholds bracket the same green band the Celsius timer shows: for
				// idealc 16 and changec 2 they are 19 and 16. Both are the fields taken from the
				// intent and just bonded to the device.
				byte []idealtemp1 = DataUtil.float2ByteArray(idealc+1+changec); 
				byte []idealtemp2 = DataUtil.float2ByteArray(idealc-2+changec); 
				BluetoothGattCharacteristic characteristic = mGattCharacteristics.get(3).get(0);
				characteristic.getUuid();
				// Notifications are turned on for that characteristic before the two packets are
				// written.
				scanleSevrice.setCharacteristicNotification(characteristic, true);
				// Templates of 14 bytes: bytes 8 to 11 are overwritten with a limit and bytes 12
				// and 13 with a checksum, so only bytes 0 to 7 of each template are sent as
				// written here.
				byte[] PacketIDA1 = new byte[] { (byte) 0x55, (byte) 0xAA, (byte) 0x0E, (byte) 0x02, (byte) 0xFF,
						(byte) 0xFF, 0x01, 0x04, 0x41, (byte)0xF0, 0x00, 0x00, 0x3C, 0x2D,
				};
				byte[] PacketIDA2 = new byte[] { (byte) 0x55, (byte) 0xAA, (byte) 0x0E, (byte) 0x02, (byte) 0xFF,
						(byte) 0xFF, 0x01, 0x03, 0x41, (byte)0x90, 0x00, 0x00, (byte)0xDD, (byte)0x82 
				};
				//第一个温度
				PacketIDA1[8] =idealtemp1[0];
				PacketIDA1[9] =idealtemp1[1];
				PacketIDA1[10] =idealtemp1[2];
				PacketIDA1[11] =idealtemp1[3];
				// The getCRC1021 value covers bytes 0 to 11, so it must be computed after the
				// limit bytes are copied in, or it would not match the payload.
				byte[] crc1IDA1 = DataUtil.charToByte((DataUtil.getCRC1021(PacketIDA1, 12)));
				PacketIDA1[12] = crc1IDA1[0];
				PacketIDA1[13] = crc1IDA1[1];
		        //第二个温度
				PacketIDA2[8] =idealtemp2[0];
				PacketIDA2[9] =idealtemp2[1];
				PacketIDA2[10] =idealtemp2[2];
				PacketIDA2[11] =idealtemp2[3];
				byte[] crc1IDA2 = DataUtil.charToByte((DataUtil.getCRC1021(PacketIDA2, 12)));
				PacketIDA2[12] = crc1IDA2[0];
				PacketIDA2[13] = crc1IDA2[1];
				// The upper limit goes first, then the lower one, each through writeLlsAlertLevel
				// with 2 and spaced 200 ms apart.
				scanleSevrice.writeLlsAlertLevel(2,PacketIDA1);
				sleep(200);	
				scanleSevrice.writeLlsAlertLevel(2,PacketIDA2);
				sleep(200);
				// Clearing the static list means a later discovery must refill it before testSend
				// runs again.
				mGattCharacteristics.clear();			
				sleep(200);
				scanleSevrice.disconnect();	
				// Finishing from this worker thread closes the screen once both writes are done.
				// If any earlier step throws, the exception is printed and the remaining steps,
				// disconnect and finish included, are skipped.
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
		}.start();		
	};

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume");	
		Intent gattServiceIntent = new Intent(this, ScanSevrice.class);
		// The service is bound on every resume, so the connect in the click handler depends on
		// this having completed.
		bindService(gattServiceIntent, mServiceConnection, this.BIND_AUTO_CREATE);
		System.out.println("执行bondsevrice"); 
	}
	/**
	 * The receiver reacts only to these four action strings, and only the services-discovered one
	 * does more than log.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");		
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}	
    private final ServiceConnection mServiceConnection = new ServiceConnection() { 
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        // Stores the service used by testSevriceConnect, testSend and the receiver; if initialize
        // reports failure, the screen closes.
        scanleSevrice = ((ScanSevrice.LocalBinder) service).getService();
        System.out.println("scanleSevrice初始化成功");
        if (!scanleSevrice.initialize()) {
            System.out.println("Unable to initialize Bluetooth");
            finish();
        }	       
    }
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    	// Cleared when the service connection is lost.
    	scanleSevrice = null;
    }
};
    /**
     * Slot index of the last clicked row, set by PassData and copied by the receiver into
     * testSend's argument.
     */
    int recvNum = 0;
    private int PassData(int recNum)
    {
    	recvNum  = recNum;
    	return recvNum;
    }
	@SuppressLint("NewApi")
	private void displayGattServices(List<BluetoothGattService> gattServices)
	{
		// A null list leaves mGattCharacteristics as it was.
		if (gattServices == null) return;		
		String uuid = null;  
          
		String unknownServiceString = getResources().getString(R.string.unknown_service);  
        String unknownCharaString = getResources().getString(R.string.unknown_characteristic);  
          
        ArrayList<HashMap<String,String>> gattServiceData = new ArrayList <HashMap<String,String>>();  
        ArrayList<ArrayList<HashMap<String,String>>> gattCharacteristicData = new ArrayList <ArrayList<HashMap<String,String>>>(); 
        //mGattCharacteristics用于存放BluetoothGattService下的特征  
        mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();  
          
        // Each service adds one inner list, in the order the service returns them, so the index
        // testSend uses is a position, not a UUID.
        for (BluetoothGattService gattService : gattServices) 
        {  
            HashMap<String,String> currentServiceData = new HashMap<String,String>();  
            uuid = gattService.getUuid().toString();
		    currentServiceData.put(LIST_NAME, SampleGattAttributes.lookup(uuid, unknownServiceString));  
           	currentServiceData.put(LIST_UUID, uuid);  
           	gattServiceData.add(currentServiceData);  
            
           	ArrayList<HashMap<String,String>> gattCharacteristicGroupData = new ArrayList<HashMap<String,String>>();  
           	//得到BluetoothGattService下的特征的列表  
            List<BluetoothGattCharacteristic> gattCharacteristics =gattService.getCharacteristics();  
            //创建一个BluetoothGattCharacteristic的列表  
            ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<BluetoothGattCharacteristic>();  

            for (final BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {  
                //向列表中添加BluetoothGattCharacteristic  
                charas.add(gattCharacteristic);  
                HashMap<String, String> currentCharaData = new HashMap<String, String>();  
                uuid = gattCharacteristic.getUuid().toString();  
                currentCharaData.put(LIST_NAME,SampleGattAttributes.lookup(uuid, unknownCharaString));  
                currentCharaData.put(LIST_UUID, uuid);  
                gattCharacteristicGroupData.add(currentCharaData);  
            }  
            //向mGattCharacteristics中添加BluetoothGattCharacteristic列表  
            mGattCharacteristics.add(charas);  
            //向gattCharacteristicData添加gattCharacteristicGroupData对象，其中包括该BluetoothGattSevice下的字符的信息  
            gattCharacteristicData.add(gattCharacteristicGroupData);  
        } 
	}
    /**
     * Reads recvNum at delivery time, so it refers to the row most recently clicked.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @SuppressLint("NewApi")
		@Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            int recvnum = recvNum;
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                System.out.println("ACTION_GATT_CONNECTED123");
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            	System.out.println("ACTION_GATT_DISCONNECTED");
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            	// Rebuilds the characteristic list from the service and then starts testSend,
            	// whose 700 ms pause comes after this rebuild.
            	displayGattServices(scanleSevrice.getSupportedGattServices());
            	System.out.println("ACTION_GATT_SERVICES_DISCOVERED");
            	testSend(recvnum);
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
            	System.out.println("ACTION_DATA_AVAILABLE");
            }
        }
    };
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
      	// Releases what onCreate and onResume set up: the service binding, the receiver, the timer
      	// and the database helper.
      	unbindService(mServiceConnection);
      	unregisterReceiver(mGattUpdateReceiver);
      	timeInChangeBondList6.cancel();
    	if(myDbHelper!=null)
    	myDbHelper.close();
    	System.gc();
    }
	/**
	 * Static, so every instance of this screen shares it; displayGattServices replaces it and
	 * testSend empties it.
	 */
	public static ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics =  
		new ArrayList<ArrayList<BluetoothGattCharacteristic>>();	

}
