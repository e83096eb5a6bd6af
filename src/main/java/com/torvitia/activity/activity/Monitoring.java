/*
 * Shows one paired wine bottle's temperature, read from the local database by the device's mac,
 * and refreshes it every three seconds: the Timer thread counts ticks and posts message 0x123 to a
 * Handler that runs on the UI thread. Each refresh splits the reading into integer and tenths,
 * estimates the time to reach the target from heat or cool table lookups, colours the screen red,
 * blue or green around the target, turns the outer dial by 20° per degree, and counts missed scans
 * toward a lost-connection dialog. On the second tick it binds ScanSevrice and registers
 * mGattUpdateReceiver, and on the third it connects to the mac. When services are discovered,
 * testSend writes two frames carrying the target and then disconnects. Dialogs change the target
 * offset, show wine details, or save and pick favourites, and each writes back to the HasPairBt
 * row for this mac, while MyCount runs a five-minute countdown that tints the screen orange.
 */
package com.torvitia.activity.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvitia.activity.R;
import com.torvitia.activity.adapter.Countdowntime;
import com.torvitia.activity.blur.BlurBehind;
import com.torvitia.activity.blur.OnBlurCompleteListener;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.db.WineInfo;
import com.torvitia.activity.dbconvert.BlurUtil;
import com.torvitia.activity.dbconvert.DataUtil;
import com.torvitia.activity.dbconvert.FastBlur;
import com.torvitia.activity.dbconvert.GestureAnim;
import com.torvitia.activity.dbconvert.SampleGattAttributes;
import com.torvitia.activity.model.CollectionFav;
import com.torvitia.activity.model.CoolList;
import com.torvitia.activity.model.FavouriteList;
import com.torvitia.activity.model.HaspairedBt;
import com.torvitia.activity.model.HeatList;
import com.torvitia.activity.model.LostConnetionDialog;
import com.torvitia.activity.model.MyAlertDialog;
import com.torvitia.activity.model.WineInfoDialog;
import com.torvitia.activity.sevrice.ScanSevrice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 监控页面，展示电导温度，酒瓶电能，当前酒的名称等信息。
 */
public class Monitoring extends Activity implements View.OnTouchListener{
	
	/*************************************************
	 *蓝牙4.0功能 	Mini_C_A 		Mini BT
     *************************************************/
	int lostnumber =0;
	/**
	 * Bound on timer tick 2 and again each time the change-target or favourites dialog opens.
	 * scanleSevrice is set only here, asynchronously after bindService, and testSevriceConnect,
	 * the receiver and testSend all use it, so they depend on this callback having already run.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
	@Override
	public void onServiceConnected(ComponentName componentName, IBinder service) {
		// The cast requires the bound service to hand back a ScanSevrice.LocalBinder.
		scanleSevrice = ((ScanSevrice.LocalBinder) service).getService();
		System.out.println("scanleSevrice初始化成功");
		// If initialize() reports failure, the whole monitoring screen is closed rather than left
		// running without Bluetooth.
		if (!scanleSevrice.initialize()) {

	            System.out.println("Unable to initialize Bluetooth");
             	finish();

	        }
		}
	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		// The reference is dropped when the service goes away, so later uses see null until a new
		// bind connects.
		scanleSevrice = null;
		}
	}; 
	
	
	
	/*******************************************************************************************
	 * 			==========广播接收者==========
	//广播接收器，接收到广播后，判断
	*******************************************************************************************/
	
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		// Receivers registered with registerReceiver run on the main thread, so this shares the UI
		// thread with the Handler. Only the services-discovered action does work; the others just
		// log.
		@Override
		@SuppressLint("NewApi")
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				System.out.println("ACTION_GATT_CONNECTED123");
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
				System.out.println("ACTION_GATT_DISCONNECTED");
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				// Order matters: displayGattServices must rebuild mGattCharacteristics before
				// testSend reads index 3 from it.
				displayGattServices(scanleSevrice.getSupportedGattServices());
				System.out.println("ACTION_GATT_SERVICES_DISCOVERED");
				//发送数据方法
				testSend();
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				System.out.println("ACTION_DATA_AVAILABLE");
			}
		}
	};
	
	
	
	/**
	 * Called on tick 3, after the target is committed in dialog1, and after a favourite is picked.
	 * The services-discovered broadcast that follows a connect is what triggers testSend, so each
	 * of these paths ends up sending the CurrentIdealTmp current at that moment.
	 */
	public void testSevriceConnect() {
		scanleSevrice.connect(winemac);
		
	}
	
	
	/*
	 *  发送数据
	 */
	private void testSend(){
		// Runs on its own thread so the three 200 ms sleeps do not block the UI thread.
		new Thread(){
			@Override
			@SuppressLint("NewApi")
			public void run() {
				try {
					System.out.println("mGattCharacteristics.size()="+mGattCharacteristics.size());
					// The first characteristic of the fourth service group is used, so at least
					// four groups are needed; with fewer, nothing is written and the connection is
					// left open.
					if (mGattCharacteristics.size() >= 4) {	
						// Two targets are derived from CurrentIdealTmp: one degree above and two
						// below. For a target of 16, that gives 17 and 14. Each is turned into a
						// byte array whose first four bytes fill the payload slots below.
						int Idealonetem = CurrentIdealTmp + 1;
						int Idealtwotem = CurrentIdealTmp - 2;
						byte[] idealonetem = DataUtil.float2ByteArray(Idealonetem);
						byte[] idealtwotem = DataUtil.float2ByteArray(Idealtwotem);
						System.out.println("CurrentIdealTmp"+CurrentIdealTmp);
						
										
						//发送数据的回掉接口,对应通道
						BluetoothGattCharacteristic mNotifyCharacteristic = mGattCharacteristics.get(3).get(0);
						mNotifyCharacteristic.getUuid();
						// Notification is enabled on that characteristic before either frame is
						// written.
						scanleSevrice.setCharacteristicNotification(mNotifyCharacteristic, true);

						// Two 14-byte template frames. Bytes 8 to 11 are overwritten with the
						// payload and bytes 12 to 13 with a checksum, so only bytes 0 to 7 of each
						// template reach the device unchanged.
						byte[] protocol_oldtemp = {0x55, (byte) 0xAA, 0x0E, 0x02, (byte) 0xFF, (byte) 0xFF, 0x01, 0x04, 0x41, (byte) 0xF0, 00, 00, 0X3C, 0X2D};
						byte[] protocol_oldtemp2 = {0x55, (byte) 0xAA, 0x0E, 0x02, (byte) 0xFF, (byte) 0xFF, 0x01, 0x03, 0x41, 0x20, 00, 00, 0X3E, 0X6D};	
						
						protocol_oldtemp[8]=idealonetem[0];
						protocol_oldtemp[9]=idealonetem[1];
						protocol_oldtemp[10]=idealonetem[2];
						protocol_oldtemp[11]=idealonetem[3];					
						// The checksum covers length-2 = 12 bytes, everything except the two
						// trailing slots, so the payload must be copied in first. charToByte
						// splits the result into the two bytes stored at 12 and 13.
						byte[] twobyte =  DataUtil.charToByte(DataUtil.getCRC1021(protocol_oldtemp, protocol_oldtemp.length-2));				
						protocol_oldtemp[12] = twobyte[0];
						protocol_oldtemp[13] = twobyte[1];
						
						
						
						// The second frame is built the same way from the lower target (ideal -
						// 2).
						protocol_oldtemp2[8]=idealtwotem[0];
						protocol_oldtemp2[9]=idealtwotem[1];
						protocol_oldtemp2[10]=idealtwotem[2];
						protocol_oldtemp2[11]=idealtwotem[3];					
						byte[] twobyte2 =  DataUtil.charToByte(DataUtil.getCRC1021(protocol_oldtemp2, protocol_oldtemp2.length-2));				
						protocol_oldtemp2[12] = twobyte2[0];
						protocol_oldtemp2[13] = twobyte2[1];
						
						
						
						// Both frames go out through the same call with argument 2, 200 ms apart,
						// upper target first.
						scanleSevrice.writeLlsAlertLevel(2, protocol_oldtemp);
						sleep(200);
						scanleSevrice.writeLlsAlertLevel(2, protocol_oldtemp2);		
						System.out.println("发送数据成功");
						sleep(200);
						// Emptying the list and disconnecting means every later send needs a fresh
						// connect and services discovery to refill mGattCharacteristics.
						mGattCharacteristics.clear();		

						sleep(200);
		                scanleSevrice.disconnect();


						
					}  					
				}catch (Exception e) { 
					// Any exception, including an index error on the characteristic lists, only
					// prints a stack trace; the thread then ends without reaching disconnect.
					e.printStackTrace();
				} 
			}
		}.start();
	}

	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	//广播接收器的过滤条件
	public IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}

	/**
	 * Holds one inner list per GATT service, in the order getSupportedGattServices returned them.
	 * It is replaced on the UI thread by displayGattServices, then read and cleared by testSend's
	 * worker thread.
	 */
	private ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics =new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
	
	
	
	//保存Services和Characteristics的值
	@SuppressLint("NewApi")
	public void displayGattServices(List<BluetoothGattService> gattServices) {
		// A null service list leaves the previous mGattCharacteristics untouched.
		if (gattServices == null)	
			return;
		String uuid = null;
		String unknownServiceString = getResources().getString(R.string.unknown_service);
	     
		String unknownCharaString = getResources().getString(	R.string.unknown_characteristic);
		ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<HashMap<String, String>>();
		ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData = new ArrayList<ArrayList<HashMap<String, String>>>();
		// A fresh outer list on every call keeps groups from an earlier discovery from piling up,
		// so index 3 always refers to the fourth service of the latest discovery.
		mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
		// Each service adds exactly one inner list, even an empty one, so service positions and
		// list indices stay aligned.
		for (BluetoothGattService gattService : gattServices) {
			HashMap<String, String> currentServiceData = new HashMap<String, String>();
			uuid = gattService.getUuid().toString();
			
			// Names come from SampleGattAttributes.lookup, with the unknown-service string as the
			// fallback for uuids it does not recognise.
			currentServiceData.put(	LIST_NAME,	SampleGattAttributes.lookup(uuid,unknownServiceString));
			currentServiceData.put(LIST_UUID, uuid);
			gattServiceData.add(currentServiceData);
			ArrayList<HashMap<String, String>> gattCharacteristicGroupData =new ArrayList<HashMap<String, String>>();
			List<BluetoothGattCharacteristic> gattCharacteristics =gattService.getCharacteristics();
			ArrayList<BluetoothGattCharacteristic> charas =new ArrayList<BluetoothGattCharacteristic>();
			// Loops through available Characteristics.
			for (final BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
		        charas.add(gattCharacteristic);
				HashMap<String, String> currentCharaData = new HashMap<String, String>();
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
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * The timer stops here. The receiver and service are bound repeatedly (timer tick 2 and each
	 * dialog open) but unregistered and unbound once here, and only when tick 2 has taken them.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The back button and swipe may already have cancelled this Timer; java.util.Timer.cancel
		// has no further effect when called again.
		time.cancel();
		if(num>=2){
			unregisterReceiver(mGattUpdateReceiver);
			unbindService(mServiceConnection);
		}
		scanleSevrice = null;
		
		// Each bitmap is recycled and cleared only when it exists and is not already recycled. Any
		// view still showing one of them must not be drawn after this.
		if(powerLable!=null){
			if(!powerLable.isRecycled()){
				powerLable.recycle();
				powerLable = null;
			}
		}
		if(power!=null){
			if(!power.isRecycled()){
				power.recycle();
				power = null;
			}
		}
		if(lable!=null){
			if(!lable.isRecycled()){
				lable.recycle();
				lable = null;
			}
		}
		if(OutCircle!=null){
			if(!OutCircle.isRecycled()){
				OutCircle.recycle();
				OutCircle = null;
			}
		}
		
		if(InlineCircle!=null){
			if(!InlineCircle.isRecycled()){
				InlineCircle.recycle();
				InlineCircle = null;
			}
		}		
        //强制系统进行内存回收
		System.gc();
	}
	
	@Override
	public void finalize(){
		System.out.println("系统正在清理");
	}

	/**
	 * The target temperature that testSend encodes. It is static, and it is set on tick 2, on each
	 * +/- press and open of dialog1, and when a favourite is picked.
	 */
	public static int CurrentIdealTmp;
	/**
	 * Points at the most recently created instance; it is assigned in onCreate.
	 */
	public static Monitoring myMonitor;
	TextView Change;
	/**
	 * The pending offset while dialog1 is open. It becomes ChangeTmp only when the adjust button
	 * is pressed.
	 */
	public int CurrentChangeTmp = 0;		
	public ScanSevrice scanleSevrice;
	/**
	 * Set to 1 by the adjust button and by a favourite pick. It makes the next tick restart the
	 * dial from angle 0, and the Handler resets it there.
	 */
	int numChange = 0;

	WineInfoDialog dialog2;
	CollectionFav dialog3;
	LostConnetionDialog dialog4;
	Intent gattServiceIntent=null;

	GestureAnim gt = new GestureAnim(); 
	/**
	 * Cleared by the first near-target alert, so that alert appears at most once per activity
	 * instance.
	 */
	Boolean kaiguan =true;
	DbHelper myDbHelper = null; 
	/**
	 * Fires every 3 s. A cancelled java.util.Timer cannot be rescheduled, so once the back button,
	 * a swipe or the lost dialog cancels it, this screen stops refreshing for good.
	 */
	Timer time = new Timer();	
	LinearLayout jishi,jishizi;		
	TextView wineTmpCurrent,wineTmpCurrentxiaoshu,wineTemOk,wineIntroduce,daojishitime, wineName,jishiwenzi;
	Button InfoWineInfo,InfoChangeIdealTmp,InfoMyFav;
	MyAlertDialog dialog1;
	RelativeLayout changeColor;	
	ImageView IndicateFav,jishicha;
	ListView myFavList ;
	LinearLayout LablePower ;
	LinearLayout titleChangeColor ;
	Bitmap OutCircle;
	Bitmap InlineCircle;
	Bitmap power ;
	Bitmap powerLable ;
	Bitmap lable ;
	/**
	 * The last cooling estimate in fractional hours, reused by the lost-connection dialog when i
	 * is zero.
	 */
	float ii;
	EditText inputFavName;
	int txlenght;
	String favWineName;
	FavlistAdapte favlist;
	/**
	 * The last heating estimate in fractional hours. When it is non-zero, the lost-connection
	 * dialog shows it in preference to ii.
	 */
	float i;
	/**
	 * The rounded reading minus the effective target, in degrees; multiplied by 20 it gives the
	 * dial's first angle.
	 */
	float anmitionfirst;
	Animation mAnimationin = null;
	String winemac;

	String mywineName = 	WineInformation.WineNamePassToMini 	;//从WineInformation获得默认的wineinfor信息
	HaspairedBt myWineQuaryAll =null;
	HaspairedBt myWineQuaryVariable =null;
    HeatList heattemp =null;
    HeatList heatitemp =null;
    CoolList cooltemp=null;
    CoolList coolitemp=null;
    WineInfo sqidealtemp=null;
    FavouriteList favouriteQuary =null;
    FavouriteList favouritename =null;
    FavouriteList favouritemac =null;
    
	/**
	 * Copies IndicateFav's visibility at creation time, which is View.GONE at that point.
	 */
	int hasFav =0;	
    float firstRotate;
    int maxRotate;
    int minRotate;
	ImageView backlast;
	TextView monitochangeidealtmptext;
	ImageView moitoringlanya;
	ImageView imageOutCircle;
	ImageView imageInlineCircle;
	ImageView imagePower;
	ImageView imageLable;
	int colorLable;
	public static int itemp;
	/**
	 * Indexed by the record's power level, so valid levels are 0 to 10. Levels 0 to 2 share one
	 * image, then each pair (3-4, 5-6, 7-8, 9-10) shares the next; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int[] powerIds = new int[] {	
			R.mipmap.baisedianchi1,
			R.mipmap.baisedianchi1,
			R.mipmap.baisedianchi1,
			R.mipmap.baisedianchi3,
			R.mipmap.baisedianchi3,
			R.mipmap.baisedianchi5,
			R.mipmap.baisedianchi5,
			R.mipmap.baisedianchi8,
			R.mipmap.baisedianchi8,
			R.mipmap.baisedianchi10,
			R.mipmap.baisedianchi10,
			
	};
	/**
	 * Indexed by the record's label value, so valid values are 0 to 5.
	 */
	private int[] imageIds = new int[] { 	
			R.mipmap.xiaobaise,
			R.mipmap.xiaoshenhong,
			R.mipmap.xiaomeihong,
			R.mipmap.xiaohulan,
			R.mipmap.xiaonenlv,
			R.mipmap.xiaojuhuang
			};

	/**
	 * Map keys used while building the service and characteristic entries in displayGattServices.
	 */
	private   final String LIST_NAME = "NAME";
	private   final String LIST_UUID = "UUID";
	
	int idealTmp =0;	
	/**
	 * The effective target (record target plus offset). It is static, holds 10 until the first
	 * tick, and is rewritten on each tick and on adjust.
	 */
	public static int middleNum = 10;
	/**
	 * The user's offset in degrees, added to the record's target. It is loaded from the record in
	 * onCreate and changed by adjust and favourite picks, both of which persist it as
	 * BondChangeTmp.
	 */
	int ChangeTmp =0;
	int zhengChangeTmp =0;
	int  wineTmpzhengshu, wineTmpxiaoshu,aa;
	/**
	 * ff is this tick's reading rounded half-up. ffFirst holds the previous tick's rounded reading
	 * and is the dial baseline; aa is their difference.
	 */
	public static int ff;
	public static int ffFirst;
	
	
	Typeface typeLt ;
	Typeface typeRoman;
	/**
	 * The dial's accumulated angle in degrees, at 20° per degree. Each rotation starts from it and
	 * adds to it.
	 */
	float setstart=0;
	/**
	 * Tick counter, incremented on the Timer thread and read by the Handler. Value 1 selects the
	 * dial's first-tick path, 2 binds the service, and 3 connects.
	 */
	int num=0;
	int number=0,number2=0;
	TextView Adjusted = null;
	/**
	 * Broadcast with extra "ingmo" = "1" when this screen is created, and "0" when leaving through
	 * back or swipe.
	 */
	public static final String ACTION_INTENT_TEST = "com.cjoy.temp";
	/**
	 * Broadcast on every even tick with extra "saomiao" = 2.
	 */
	public static final String ACTION_INTENT_SAOMIAO = "com.gzwd.saomiao";
	
	FastBlur fb = new FastBlur();
	Bitmap blurBack= null;
	Drawable blurBackable=null;
	List<Float> aaArray = new ArrayList<Float>();
	
		
	@SuppressLint({ "NewApi", "HandlerLeak" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		//使用自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.monitoring_green);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.monitoractionbar);
	    
		myDbHelper = new DbHelper(Monitoring.this);
		myMonitor =  Monitoring.this;
	    Intent motoringIntent = getIntent();     
		// The caller must supply FwineName, because it is dereferenced without a null check at the
		// comparison below; wineMac selects the database rows for every query on this screen.
		String startWineName = motoringIntent.getStringExtra("wineName");
		//从首页传过来的搜藏的酒名		
		String startFwineName = motoringIntent.getStringExtra("FwineName");
		winemac = motoringIntent.getStringExtra("wineMac");
		// Number of ticks carried in from the caller. Once the Handler pushes it past 3, the
		// countdown hint stops pulsing and is dimmed.
		frequency = motoringIntent.getIntExtra("frequency",0);
		System.out.println("mac="+winemac);
	    gattServiceIntent = new Intent(this, ScanSevrice.class);

		
		
		typeLt = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Lt.ttf"); 
		typeRoman= Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Roman.ttf"); 
		backlast = (ImageView) findViewById(R.id.backToWineInfoInMonitor); 
		changeColor = (RelativeLayout) findViewById(R.id.LinearChangecolor);
		titleChangeColor = (LinearLayout) findViewById(R.id.linearTitle);
		LablePower = (LinearLayout) findViewById(R.id.LablePowerInMonitor);		
		
		imagePower = (ImageView) findViewById(R.id.IconPowerInMonitor);
		imageLable = (ImageView) findViewById(R.id.IconLableInMonitor);

		wineName = (TextView) findViewById(R.id.txtWineNameInMonitor);
		wineName.setTypeface(typeLt);	 

		wineIntroduce = (TextView) findViewById(R.id.txtWineTemIntroduce);
		wineIntroduce .setTypeface(typeRoman);

		
		imageOutCircle = (ImageView) findViewById(R.id.imageOutCircle);
		imageInlineCircle = (ImageView) findViewById(R.id.imageinlineCircle);
		moitoringlanya= (ImageView) findViewById(R.id.moitoringlanya);
		wineTmpCurrent = (TextView) findViewById(R.id.tmpCurrent);
		wineTmpCurrent.setTypeface(typeLt);	
		
		wineTmpCurrentxiaoshu = (TextView) findViewById(R.id.tmpCurrentxiaoshu);
		wineTmpCurrentxiaoshu.setTypeface(typeLt);	
		

		wineTemOk = (TextView) findViewById(R.id.tmpIsOk);
		wineTemOk.setTypeface(typeRoman);	        
		InfoWineInfo = (Button) findViewById(R.id.btnInMoniToWineInfo);		        
		InfoChangeIdealTmp = (Button) findViewById(R.id.btnInMonitoChangeIdealTmp);
		monitochangeidealtmptext = (TextView) findViewById(R.id.monitochangeidealtmptext);
		InfoMyFav = (Button) findViewById(R.id.btnInMonitoMyfav);   
		//收藏的酒的小提示图标
		IndicateFav = (ImageView) findViewById(R.id.IndicateFav);
		IndicateFav.setVisibility(View.GONE);
		daojishitime = (TextView) findViewById(R.id.daojishitime);
		jishizi = (LinearLayout) findViewById(R.id.jishizi);
		jishiwenzi = (TextView) findViewById(R.id.jishiwenzi);
		jishi = (LinearLayout) findViewById(R.id.jishi);  
		jishi.setVisibility(View.GONE);
		jishicha = (ImageView) findViewById(R.id.jishicha);
		jishicha.setVisibility(View.GONE);
		
		// The countdown length is (5*60 + 0) * 1000 = 300000 ms, the same value used elsewhere to
		// mean "no countdown running".
		minute = Long.parseLong("5");   
        second = Long.parseLong("0");   
        downtime=(minute*60+second)*1000;
        count = new MyCount(downtime, 1000);  
        
		// Tells other receivers that monitoring is now on screen.
		Intent intent = new Intent(ACTION_INTENT_TEST); 
        intent.putExtra("ingmo", "1"); 
        sendBroadcast(intent);
		
		
        mAnimationin = AnimationUtils.loadAnimation(Monitoring.this, R.anim.fadein);				
		jishizi.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {	
				// downtime equals 300000 only when no countdown is running, because onTick lowers
				// it by 1 on every tick. A tap while a countdown runs therefore does nothing.
				if(downtime==300000){
					jishizi.clearAnimation();			
					jishizi.setVisibility(View.GONE);
					jishi.setVisibility(View.VISIBLE);
					jishicha.setVisibility(View.VISIBLE);					
					daojishitime.setText("5:00");
					count = new MyCount(downtime, 1000);  
			        count.start();					
				}				
			}
		});
		jishicha.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {								
				// Cancelling hides the timer row and restores the sentinel 300000, which lets the
				// Handler's colour branches run again.
				jishicha.setVisibility(View.GONE);
				jishi.setVisibility(View.GONE);
				jishizi.setVisibility(View.VISIBLE);
				count.cancel();
				downtime=300000;		
			}
		});
		
		
		
		
		// Touches on the main layout go to onTouch, which handles the swipe back.
		changeColor.setOnTouchListener(this);	
  		
		//信息模态框
		InfoWineInfo.setOnClickListener(new MyWineInfoOnClickListener ());
		//更改理想温度	
		InfoChangeIdealTmp.setOnClickListener(new MyChangeIdealTmpOnClickListener());
		InfoMyFav.setOnClickListener(new MyFavOnClickListener());
		
		hasFav = IndicateFav.getVisibility();

		// Both lookups are keyed by the mac. The bonded record must exist, since its getters are
		// called without null checks below.
		myWineQuaryAll = DbHelper.queryBondWinemac(myDbHelper,winemac); 		
		System.out.println("myWineQuaryAll=="+ myWineQuaryAll);				
		favouritemac = DbHelper.querywinemac(myDbHelper,winemac);
		//和收藏页传过来的酒名相同时
		if(startFwineName.equals(startWineName)){
			wineName.setText(myWineQuaryAll.getWinename());
		}	else {
			favouritename =  DbHelper.queryFavwinename(myDbHelper,startFwineName);
			IndicateFav.setVisibility(View.VISIBLE);	
			wineName.setText(favouritename.getFavWinename());
		}	
	     
		
		// ROUND_HALF_UP gives the rounded temperature used for the dial, ROUND_DOWN the integer
		// shown large, and the tenths digit is rounded, as readings carry one decimal; for 12.7
		// that gives ffFirst 13, integer 12 and tenths 7.
		float ZshiFirst =myWineQuaryAll.getTemp();		
		// BigDecimal(float) takes the exact binary value, so 12.7f becomes
		// 12.69999980926513671875; it still rounds half-up to 13 and truncates to 12.
		BigDecimal f1 = new BigDecimal(ZshiFirst);		
		ffFirst =  f1.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		//当前温度零头取整
		wineTmpzhengshu = f1.setScale(0, BigDecimal.ROUND_DOWN).intValue();		
        //当前温度小数位
		wineTmpxiaoshu =  Math.round((ZshiFirst - wineTmpzhengshu)*10); 
		//酒图标样式。
		colorLable = myWineQuaryAll.getLable(); 
		// This local int shadows the Bitmap field of the same name and only selects the battery
		// image from powerIds.
		int powerLable =  myWineQuaryAll.getPower();	 
		lable =  BitmapFactory.decodeResource(getResources(), R.mipmap.nolablelong0);
		OutCircle =  BitmapFactory.decodeResource(getResources(), R.mipmap.kongyuan);
		InlineCircle = BitmapFactory.decodeResource(getResources(), R.mipmap.lvse);
	    // b3 and b2 load the same drawable, used for a positive or negative offset; b1 is used
	    // when the offset is zero.
	    Drawable b3 = getResources().getDrawable(R.mipmap.yuanj);
	    Drawable b2 =getResources().getDrawable(R.mipmap.yuanj);
	    Drawable b1 =getResources().getDrawable(R.mipmap.yuangou); 
	    String[] tmp_introduce = getResources().getStringArray(R.array.tmp_introduce);
	    myWineQuaryVariable =DbHelper.queryBondWinemac(myDbHelper,winemac);

	    // The stored offset is applied on top of the record's target everywhere below.
	    ChangeTmp = myWineQuaryVariable.getChangeTmp();
	    
	    imagePower.setImageResource(powerIds[powerLable]);
	    imageLable.setImageResource(imageIds[colorLable]);
	    imageOutCircle.setImageBitmap(OutCircle);
	    imageInlineCircle.setImageBitmap(InlineCircle);
	    wineTmpCurrentxiaoshu.setText( ""+wineTmpxiaoshu );
	    wineTmpCurrent. setText( ""+wineTmpzhengshu );         
	  
	    
	    //UI界面线程更新
	    Handler handle = new Handler() { 
            @SuppressLint("ResourceAsColor") @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0x123) {     

                	// Counts ticks. After the fourth, the countdown hint stops pulsing and its
                	// background alpha drops to 70.
                	frequency++;
                	if(frequency>3){  
                		jishizi.clearAnimation();
                		jishizi.getBackground().setAlpha(70);
                	}
                	// Both records are re-read every tick, so changes written by the dialogs show
                	// up within one period.
                	myWineQuaryAll = DbHelper.queryBondWinemac(myDbHelper,winemac); 	
                	myWineQuaryVariable =DbHelper.queryBondWinemac(myDbHelper,winemac);                	
                	float currentTemp = myWineQuaryVariable.getTemp();
                	BigDecimal decimal = new BigDecimal(currentTemp);	                    	
    	    		ff =  decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    	    		wineTmpzhengshu = decimal.setScale(0, BigDecimal.ROUND_DOWN).intValue();
    				wineTmpxiaoshu =  Math.round((currentTemp - wineTmpzhengshu)*10);    				
    				// aa is the change in the rounded reading since the last tick. For example, 14
    				// to 16 gives 2, which later turns the dial by 40°.
    				aa = ff-ffFirst;  				
    				wineTmpCurrent. setText( ""+wineTmpzhengshu );     	
    				wineTmpCurrentxiaoshu.setText( wineTmpxiaoshu+"°" );
    				
    				idealTmp = myWineQuaryAll.getItemp() + ChangeTmp;
    				anmitionfirst = ffFirst - idealTmp;
    				// nowTmp is the effective target. Hints switch at nowTmp-2, and colours use
    				// nowTmp-2 and nowTmp+1.
    				int nowTmp = myWineQuaryVariable.getItemp() +ChangeTmp; 
    				itemp = myWineQuaryVariable.getItemp();
    				middleNum = myWineQuaryVariable.getItemp()+ChangeTmp;
    				
    				Float f = currentTemp;
    				// result is the table key for the reading, e.g. "12.7". The target key is
    				// built as (nowTmp-2)+".0", e.g. "14.0", so the heat and cool tables must hold
    				// temperatures in this text form.
    				String result = Float.toString(f);
    				System.out.println("result===="+result);  
    				
    			
    				//电导温度与变量温度比较，产生不同的提示。
    				
    					if (ff <nowTmp-2  ){	    							    					
    						if(currentTemp < 5.0 && nowTmp -2 >18 ){  										
    							wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text3)+" 02:43"));	    					}   	    						    					
    					
    						if(currentTemp < 5.0 && nowTmp -2 <= 18  && nowTmp -2>= 5 ){								
								heatitemp = DbHelper.queryhtimeandtemp(myDbHelper,(nowTmp -2)+".0") ;
								float htimenow = heatitemp.getHeatTime();	
						       // Table times are seconds, so dividing by 3600 gives hours. The
						       // whole part becomes the hour and the fraction times 60, floored,
						       // becomes the minute. For example, 450 s gives i = 0.125 and fen =
						       // floor(7.5) = 7, shown as " 0:07" thanks to the padding branch.
						       i = Math.abs(htimenow - 0)/(60.0f*60);		
						       //计算小数的方法最关键。
						       int fen = (int) Math.floor((i-(int) Math.floor(i))*60);
						       if(fen < 10){
						    	  wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text3)+" "+(int) Math.floor(i)+":0"+fen));
						       }else {
						    	  wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text3)+" "+(int) Math.floor(i)+":"+fen));
						       } 									
    						}    						
    						if(currentTemp >= 5.0 && currentTemp <= 18.0 &&  nowTmp-2 > 18){  														    						
    							heattemp =DbHelper.queryhtimeandtemp(myDbHelper,result) ;		
    							System.out.println("heattemp==="+ heattemp);	
    							float htimenow = heattemp.getHeatTime();					
							    // When the target is above 18, the remaining time is |9800 - heat
							    // time at the reading|.
							    i = Math.abs(9800 - htimenow)/(60.0f*60);										    															        
							    int fen = (int) Math.floor((i-(int) Math.floor(i))*60);									     
							    if(fen < 10){								    	 								    	  
							    	  wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text3)+" "+(int) Math.floor(i)+":0"+fen));
							    }else {								   	
							    	  wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text3)+" "+(int) Math.floor(i)+":"+fen));
							    }																      			
    						}    						
    						if(currentTemp >= 5.0 && currentTemp <= 18  && nowTmp-2 <= 18 && nowTmp-2>= 5 ){							
								 heattemp = DbHelper.queryhtimeandtemp(myDbHelper,result) ;							
								 heatitemp = DbHelper.queryhtimeandtemp(myDbHelper,(nowTmp-2)+".0") ;							
							     float htimenow = heattemp.getHeatTime();
							     float htimeno = heatitemp.getHeatTime();						
							     // When both reading and target are in range, the estimate is the
							     // gap between their two table times.
							     i = Math.abs(htimeno - htimenow)/(60.0f*60);			    						  							    		
							     int fen = (int) Math.floor((i-(int) Math.floor(i))*60);
							     if(fen < 10){							    	 								    	  
							    	 wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text3)+" "+(int) Math.floor(i)+":0"+fen));
							     }else {								   	
							    	 wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text3)+" "+(int) Math.floor(i)+":"+fen));
							     }			
    						}    						
							
    						// Outside the table on both ends, only the label is shown, with no
    						// time.
    						if(currentTemp < 5.0 && nowTmp-2 < 5 ){  														 									      							   							    														      								     	  	  	
    							wineIntroduce.setText(R.string.monitor_text3);
    						}   	    									
    						if(currentTemp > 18.0 && nowTmp-2 > 18){  														
    							wineIntroduce.setText(R.string.monitor_text3);
    						}    							
    					}
    					
    			
    				
    					// Cooling branch. When ff equals nowTmp-2 exactly, neither branch runs and
    					// the previous hint text stays.
    					if (ff >nowTmp-2  ){	    						
    						if(currentTemp > 40.0 && nowTmp -2 < 5 ){  							
    							wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text1)+" 06:06")) ;
    						}   	    						
    						if(currentTemp > 40.0 && nowTmp-2 >= 5 && nowTmp-2 <= 40 ){
    							coolitemp = DbHelper.queryctimeandtemp(myDbHelper,(nowTmp -2)+".0") ;
								float ctimenow = coolitemp.getCoolTime();								
								// The cool time at the target, converted to hours the same way as
								// the heating estimate.
								ii = Math.abs(0 - ctimenow)/(60.0f*60);
							    int minute = (int) Math.floor((ii-(int) Math.floor(ii))*60);	
							    if(minute < 10){							    	 								                    
							    	 wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text1)+" "+(int) Math.floor(ii)+":0"+minute));
							    }else {								   	
							    	 wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text1)+" "+(int) Math.floor(ii)+":"+minute));
							    } 			
    						}  						
    						if(currentTemp <= 40.0 && currentTemp >= 5 && nowTmp-2 < 5 ){							
								 cooltemp = DbHelper.queryctimeandtemp(myDbHelper,result) ;							
							     float ctimenow = cooltemp.getCoolTime();						
							     // When the target is below 5, the remaining time is |cool time at
							     // the reading - 21960|.
							     ii = Math.abs(ctimenow - 21960)/(60.0f*60);
							     int minute = (int) Math.floor((ii-(int) Math.floor(ii))*60);	
							     if(minute < 10){							    	 								                   
							    	 wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text1)+" "+(int) Math.floor(ii)+":0"+minute));
							     }else {								   	
							    	 wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text1)+" "+(int) Math.floor(ii)+":"+minute));
							     }    							
							}						
    						if(currentTemp <= 40.0 && currentTemp >= 5 && nowTmp-2 >= 5 && nowTmp-2<= 40 ){						
								  cooltemp = DbHelper.queryctimeandtemp(myDbHelper,result) ;
								  coolitemp = DbHelper.queryctimeandtemp(myDbHelper,(nowTmp-2)+".0");							
							      float ctimenow = cooltemp.getCoolTime();
							      float ctimeno = coolitemp.getCoolTime();						
							      // When both values are in range, the estimate is the gap between
							      // their two cool-table times.
							      ii = Math.abs(ctimenow - ctimeno)/(60.0f*60);							    							     									
							      int minute = (int) Math.floor((ii-(int) Math.floor(ii))*60);								
							      if(minute < 10){							    	 								                   
							    	 wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text1)+" "+(int) Math.floor(ii)+":0"+minute));
							      }else {								   	
							    	 wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text1)+" "+(int) Math.floor(ii)+":"+minute));
							      }				
    						}
    						if(currentTemp > 40.0 && nowTmp-2 > 40){  														    							
    							wineIntroduce.setText(R.string.monitor_text1);
    						}    					
    						if(currentTemp < 5.0 && nowTmp-2 < 5){  																
    							wineIntroduce.setText(R.string.monitor_text1);
    						}															
    						
    					}
    					
    						
    						System.out.println("Loading.myallbt.toString()="+Loading.myallbt.toString()); 	
    						System.out.println("Loading.deviceallbt.toString()="+Loading.deviceallbt.toString()); 							
			        		// A tick counts as missed when the string form of Loading.myallbt
			        		// contains this mac, or when Loading.deviceallbt prints as "[]". Any
			        		// other tick resets the count below.
			        		if(Loading.myallbt.toString().contains( myWineQuaryVariable.getDeviceMac().toString())){			        		    			        
			        	    	// Counts consecutive missed ticks. At 3 s per tick, 20 is 60 s,
			        	    	// when the Bluetooth icon changes, and 100 is 300 s, when the
			        	    	// dialog opens. The count keeps rising past 100, so the dialog
			        	    	// opens once per streak.
			        	    	lostnumber++;
			        	    	System.out.println("lostnumber="+lostnumber); 
			        	    	
			        	    	
			        	    	if(lostnumber==20){			        	    					        				        	    			        	    	
			        	    		moitoringlanya.setImageResource(R.mipmap.lanyaweilianjie);
			        	    	}
			        	    	if(lostnumber==100){ 	
			        	    		
			        	    		// The dialog window is anchored at the bottom and sized to
			        	    		// fill the screen before it is shown.
			        	    		Window window = dialog4.getWindow();
			        	    		window.setGravity(Gravity.BOTTOM);
			    					window.getDecorView().setPadding(0, 0, 0, 0);			    					
			    					android.view.WindowManager.LayoutParams lp = window.getAttributes();  			    					
			    					lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;    					
			    					DisplayMetrics dm = new DisplayMetrics();
			    					getWindowManager().getDefaultDisplay().getMetrics(dm);	
			    					lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			    					window.setAttributes(lp);			        	    		
				    	    		dialog4.show();    
				    	    		
				    	    		dialog4. txtWineNameInlost.setText(wineName.getText().toString());
				    	    		dialog4. IconLableInlost.setImageResource(imageIds[colorLable]);		
				    	    		dialog4. txtWineTempInlost.setText(String.format(getResources().getString(R.string.lostconnetion_text1)+" "+ currentTemp +"°C"));
				    	    		dialog4. texttimer.setText(String.format(getResources().getString(R.string.lostconnetion_text7)+" "));
				    	    		
				    	    		// i keeps its last heating value, so once any heating estimate
				    	    		// exists it is shown; otherwise ii is used. For example, i =
				    	    		// 1.5 is shown as "01:30:00".
				    	    		if(i!=0.0){		    	    			
				    	    			int fen = (int) Math.floor((i-(int) Math.floor(i))*60);
					    	    		if(fen< 10){
					    	    			 	dialog4. TimeInMonitor.setText("0"+(int) Math.floor(i)+":0"+fen+":00");
									    	}else {
									    		dialog4. TimeInMonitor.setText("0"+(int) Math.floor(i)+":"+fen+":00");
											}	    					
				    	    		}else { 				    	    		
				    	    			int minute = (int) Math.floor((ii-(int) Math.floor(ii))*60);
					    	    		if(minute< 10){
					    	    				dialog4. TimeInMonitor.setText("0"+(int) Math.floor(ii)+":0"+minute+":00");
									    	}else {
									    			dialog4. TimeInMonitor.setText("0"+(int) Math.floor(ii)+":"+minute+":00");
										    	}
				    	    		}
			        	    		
			        	    		//开始计时
			    		            dialog4.timer = new Timer();
			    		            dialog4.timerTask = new TimerTask() {
			    		            int cnt = 0;
			    		            @Override
			    		            public void run() {
			    		                runOnUiThread(new Runnable() {
			    		                    @Override
			    		                    public void run() {
			    		                    	dialog4.timertext.setText(getStringTime(cnt++));
			    		                    }
			    		                    /**根据计时器记时的总秒数字换算出对应的时分秒
			    		                     * @param cnt 秒*/
			    		                    private String getStringTime(int cnt) {
			    		                        // For example, 3725 s gives hour 1, min 2, second 5,
			    		                        // formatted as "01:02:05".
			    		                        int hour = cnt / 3600;
			    		                        int min = cnt % 3600 / 60;
			    		                        int second = cnt % 60;
			    		                        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
			    		                    }
			    		                });
			    		            }
			    		        };
			    		        dialog4.timer.schedule(dialog4.timerTask, 0, 1000);		
			    					
			        			}
			        	   
			        	} else if (Loading.deviceallbt.toString().equals("[]")) {	       		        		    			        
			        	    	// Same miss handling as the branch above, for the case where the
			        	    	// device list is empty.
			        	    	lostnumber++;
			        	    	System.out.println("lostnumber="+lostnumber); 
			        	    	
			        	    	if(lostnumber==20){			        	    		
			        	    		moitoringlanya.setImageResource(R.mipmap.lanyaweilianjie); 	
			        	    	}
			        	    	if(lostnumber==100){ 	
			        	    		
			        	    		Window window = dialog4.getWindow();
			        	    		window.setGravity(Gravity.BOTTOM);
			    					window.getDecorView().setPadding(0, 0, 0, 0);			    					
			    					android.view.WindowManager.LayoutParams lp = window.getAttributes();  			    					
			    					lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;    					
			    					DisplayMetrics dm = new DisplayMetrics();
			    					getWindowManager().getDefaultDisplay().getMetrics(dm);	
			    					lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			    					
			    					window.setAttributes(lp);			        	    		
				    	    		dialog4.show();
				    	    		
				    	    		dialog4. txtWineNameInlost.setText(wineName.getText().toString());
				    	    		dialog4. IconLableInlost.setImageResource(imageIds[colorLable]);		
				    	    		dialog4. txtWineTempInlost.setText(String.format(getResources().getString(R.string.lostconnetion_text1)+" "+ currentTemp +"°C"));
				    	    		dialog4. texttimer.setText(String.format(getResources().getString(R.string.lostconnetion_text7)+" "));
				    	    		
				    	    		if(i!=0.0){		    	    			
				    	    			int fen = (int) Math.floor((i-(int) Math.floor(i))*60);
					    	    		if(fen< 10){
					    	    			 	dialog4. TimeInMonitor.setText("0"+(int) Math.floor(i)+":0"+fen+":00");
									    	}else {
									    		dialog4. TimeInMonitor.setText("0"+(int) Math.floor(i)+":"+fen+":00");
											}	    					
				    	    		}else { 				    	    		
				    	    			int minute = (int) Math.floor((ii-(int) Math.floor(ii))*60);
					    	    		if(minute< 10){
					    	    				dialog4. TimeInMonitor.setText("0"+(int) Math.floor(ii)+":0"+minute+":00");
									    	}else {
									    			dialog4. TimeInMonitor.setText("0"+(int) Math.floor(ii)+":"+minute+":00");
										    	}
				    	    		}
				    	    		
				    	    		
				    	    		
				    	    		//开始计时
				    		            dialog4.timer = new Timer();
				    		            dialog4.timerTask = new TimerTask() {
				    		            int cnt = 0;
				    		            @Override
				    		            public void run() {
				    		                runOnUiThread(new Runnable() {
				    		                    @Override
				    		                    public void run() {
				    		                    	dialog4.timertext.setText(getStringTime(cnt++));
				    		                    }
				    		                    /**根据计时器记时的总秒数字换算出对应的时分秒
				    		                     * @param cnt 秒*/
				    		                    private String getStringTime(int cnt) {
				    		                        int hour = cnt / 3600;
				    		                        int min = cnt % 3600 / 60;
				    		                        int second = cnt % 60;
				    		                        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
				    		                    }
				    		                });
				    		            }
				    		        };
				    		        dialog4.timer.schedule(dialog4.timerTask, 0, 1000);	    	    		
					    		}
			        	   
			        	} else{		        	 	  
			        	    	// The device was seen, so the icon is restored, the miss count
			        	    	// reset, and any running count-up stopped before the dialog is
			        	    	// dismissed.
			        	    	moitoringlanya.setImageResource(R.mipmap.baiselanya);     	    	
			        	    	lostnumber=0;
			        	    	if(dialog4.timer!=null){
			        	    		dialog4.timer.cancel();		        	    			
			        	    		}								
					    	    dialog4.dismiss();		
			        	}
					        		   
			         // Both lists are emptied each tick, so the next tick judges only what arrived
			         // in the meantime.
			         Loading.deviceallbt.clear();
		    		 Loading.myallbt.clear();
					
					if(com.torvitia.activity.activity.Main.checkbutton){
						// ff is an int, so the open range (nowTmp-2.5, nowTmp-1.5) matches only ff
						// == nowTmp-2; with a target of 16, the alert fires at a rounded reading
						// of 14.
						if (ff >nowTmp-2.5 && ff <nowTmp-1.5 && kaiguan  ){
							 
							 kaiguan = false;
							 new AlertDialog.Builder(Monitoring.this)            	     
	            	         .setTitle("")             	     
	            	         .setMessage(R.string.monitor_dialogtext2) 
	            	         .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
	            	        	 
	            	         @Override
	            	         public void onClick(DialogInterface dialog, int which) {	  
	            	        	 	
	            	         }
	            	                })
	            	         .show();
	                 
							
						}
					}
	    			
	            	

					// The button reflects the offset's sign: +2 shows "+2°" in red, -1 shows "-1°"
					// in blue, and 0 clears the text.
					if (ChangeTmp >0){		    																		    	
		    			InfoChangeIdealTmp.setBackground(b3);
		    			monitochangeidealtmptext.setText("+"+ChangeTmp+"°");
		    		   	monitochangeidealtmptext.setTextColor(getResources().getColor(R.color.red));
						
					}	
					if (ChangeTmp <0){		    																		    	
		    			InfoChangeIdealTmp.setBackground(b2);
		    			monitochangeidealtmptext.setText( ChangeTmp+"°");
		    			monitochangeidealtmptext.setTextColor(getResources().getColor(R.color.blue));
						
					}
					if (ChangeTmp ==0){		    																			    						    	
		    			InfoChangeIdealTmp.setBackground(b1);
		    			monitochangeidealtmptext.setText( "");
		    		    
						
					}					    				
    				//超过推荐温度时变红界面和字体
    				
    				
    				if (currentTemp>  (nowTmp+1)&&downtime==300000){   
    					
    					// The hint pulses only while frequency is 3 or less.
    					if(frequency<=3){
    						jishizi.startAnimation(mAnimationin);
    					}
    					
    					jishiwenzi.setTextColor(getResources().getColor(R.color.red));
    					changeColor.setBackgroundColor(getResources().getColor(R.color.red));
						titleChangeColor.setBackgroundColor(getResources().getColor(R.color.red));
		    			LablePower.setBackground(getResources().getDrawable(R.mipmap.daodajiaohongse));
		    			wineTemOk.setText(R.string.monitor_text2);	
		    			imageInlineCircle.setImageDrawable(getResources().getDrawable(R.mipmap.hongse)); 
					}else if (currentTemp < (nowTmp-2) &&downtime==300000){
						if(frequency<=3){
	    						jishizi.startAnimation(mAnimationin);
	    					}
						jishiwenzi.setTextColor(getResources().getColor(R.color.blue));
						changeColor.setBackgroundColor(getResources().getColor(R.color.blue));
						titleChangeColor.setBackgroundColor(getResources().getColor(R.color.blue));
						LablePower.setBackground(getResources().getDrawable(R.mipmap.daodajiaobeijing));
						wineTemOk.setText(R.string.monitor_text4);
						imageInlineCircle.setImageDrawable(getResources().getDrawable(R.mipmap.lanse));
							
					}else if(currentTemp < (nowTmp+1) && currentTemp > nowTmp-2 && downtime==300000){
						if(frequency<=3){
	    						jishizi.startAnimation(mAnimationin);
	    					}
						jishiwenzi.setTextColor(getResources().getColor(R.color.green));
						changeColor.setBackgroundColor(getResources().getColor(R.color.green));
						titleChangeColor.setBackgroundColor(getResources().getColor(R.color.green));
						LablePower.setBackground(getResources().getDrawable(R.mipmap.daodajiaolvse));
						wineTemOk.setText(R.string.monitor_text6);	
						imageInlineCircle.setImageDrawable(getResources().getDrawable(R.mipmap.lvseyuanquan));
					}
    				
	    			// The dial turns 20° per degree and is limited to ±140°, i.e. ±7 degrees from
	    			// the target.
	    			float setendlast= 0;
    				// num is 1 only on the first tick; numChange is 1 after a target change.
    				// Either case restarts from angle 0 with the whole deviation as the turn. For
    				// example, ffFirst 19 with target 16 gives 60°, and 25 gives 180°, clamped to
    				// 140°.
    				if(num==1 ||numChange==1){
    					setstart= 0;	    				
	    					if(numChange==1){
	    						numChange=0;
	    					}   				   		
    					System.out.println("num=1");	
    				
					if(anmitionfirst*20>140){
						setendlast =140;
						
					}else if(anmitionfirst*20<-140){
						setendlast= -140;
					}else {
		    			setendlast=anmitionfirst*20;
					}
    				
    				}else {
					System.out.println("num=2");	    					
					
					// Pinned at +140°. If ff is still at or above nowTmp+7, the dial stays put.
					// Back inside the band, it turns by (ff-(nowTmp+7))*20; with target 16 and ff
					// 20, that is -60°, leaving 80°. Below the band, it swings -280° to -140°.
					if(setstart>=140)
					{
						int deffroma = ff - (nowTmp+7);
						
						if(ff>=nowTmp+7){	    						
			    				setendlast=0;	    						
			    				
			    		}else if(ff>nowTmp - 7 && ff<nowTmp+7 ){
			    				setendlast= (deffroma*20);	    								
			    				
			    		}else {
			    				setendlast=-280;
			    				
			    		}	 
					}else if(setstart<=-140){
						// Mirror of the case above, for a dial pinned at -140°.
						int deffroma = ff - (nowTmp-7);
						
							if(ff<=nowTmp-7){
								setendlast=0;	    							
			    				
							}else if(ff>nowTmp-7 &&ff<nowTmp+7 ){//判断当前角度
								setendlast=deffroma*20;	    								
			    				
			    			}else {
			    				setendlast=280;	    								
			    				
			    			}	 
						
					}else {							
						int deffromm;
						// Inside the band, the dial follows the tick's change, aa*20. Beyond the
						// band, it turns only as far as the edge, measured from ffFirst.
						if(ff>nowTmp - 7 && ff<nowTmp+7 ){
							setendlast=aa*20;
							
			    				
						}else if(ff>=nowTmp+7){
							deffromm=nowTmp+7-ffFirst;	    						
							setendlast=deffromm*20;
							
			    				
			    		}else {
			    				deffromm=nowTmp-7-ffFirst;	    								
								 setendlast=deffromm*20;	   	    								
			    				
			    			}	 	    						
					}
						
    				} 
    				

    				// Rotates about the view's centre from the current angle to the new one over
    				// one second. fillAfter keeps the final angle, so the next rotation starts
    				// where this one stopped.
    				Animation animation = new RotateAnimation(setstart,setstart+setendlast,
    						RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF,  0.5f);  	    	    
    				animation.setDuration(1000); //在1秒内完成该动画	
    				imageOutCircle.startAnimation(animation);     
    				animation.setFillAfter(true); //设置保持动画最后的状态
    				setstart = setstart + setendlast; 					
    				System.out.println(setstart);
    				// This reading becomes the baseline, so the next aa is a per-tick change.
    				ffFirst = ff;
    				
    			}
    		}
    	};
    	
    	backlast.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			// Announces that monitoring is being left.
    			Intent intent = new Intent(ACTION_INTENT_TEST); 
    	        intent.putExtra("ingmo", "0"); 
    	        sendBroadcast(intent);
    			
				//按绑定成功的基站数量返回对应页面
				switch (myDbHelper.queryBT().size()) {		
				case 1:
					startActivity(new Intent(Monitoring.this, JumpMain.class));
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
					time.cancel();				 
					break;
				case 2:
					startActivity(new Intent(Monitoring.this, MyKelvin2.class));
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
					time.cancel();
					break;
				case 3:
					startActivity(new Intent(Monitoring.this, MyKelvin3.class));
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
					time.cancel();
					break;
				case 4:
					startActivity(new Intent(Monitoring.this, MyKelvin4.class));
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
					time.cancel();
					break;
				case 5:
					startActivity(new Intent(Monitoring.this, MyKelvin5.class));
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
					time.cancel();
					break;
				case 6:
					startActivity(new Intent(Monitoring.this, MyKelvin6.class));
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
					time.cancel();
					break;			
				}
    		}
    	});	   
	    
	    // The first tick fires at once and the rest every 3000 ms, on the Timer's own thread. Tick
	    // 2 (at 3 s) binds and registers and sets the target; tick 3 (at 6 s) connects, giving the
	    // asynchronous bind one period to finish first.
	    time.schedule(new TimerTask()           
	    {
	   
	        @Override
	        public void run()
	        {
	       
	            // Incremented before the message is posted, so the Handler sees num == 1 on the
	            // first tick.
	            num=num+1;
	        	handle.sendEmptyMessage(0x123);	
	        	if(num==2){
			        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);//服务连接
					registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
					CurrentIdealTmp = myWineQuaryVariable.getItemp() + ChangeTmp;	 
	        	}
	        	if(num==3 ){
	        		testSevriceConnect();	        		
	        	}
	        	System.out.println("-----num="+num);
	        	// Even ticks (2, 4, 6, ...) broadcast a scan request with extra "saomiao" = 2.
	        	if (num % 2 == 0) {		        		
	            	Intent intentsaomiao = new Intent(ACTION_INTENT_SAOMIAO); 
	             	intentsaomiao.putExtra("saomiao",2); 
	             	sendBroadcast(intentsaomiao);
	             	System.out.println("-----发送数据------");
	            }   			    	       
	        }    
	    
	    }, 0, 3000);   
    	
    	
    	
    	// Minus and plus change only the pending offset and the displayed target, with no limit.
    	// Close leaves ChangeTmp as it was.
    	dialog1 = new MyAlertDialog(this, R.layout.activity_change_hltmp, R.style.DialogTheme, new MyAlertDialog.LeaveMyDialogListener() {
    		@Override
    		public void onClick(View view) {     
    			switch (view.getId()) {
    			case R.id.close:
    				dialog1.dismiss();
    				break;
    			case R.id.minusTmp:	
    				CurrentChangeTmp=CurrentChangeTmp-1;
    				CurrentIdealTmp = CurrentIdealTmp -1;
    				// Positive offsets get a leading "+"; zero and negative values are shown as
    				// they are, e.g. "0℃" or "-2℃".
    				if(CurrentChangeTmp>0){
    					dialog1. Change.setText("+"+CurrentChangeTmp+"℃");
    				}else {
    					dialog1. Change.setText(	CurrentChangeTmp+"℃");
					}		    				
    				dialog1.AdgustIdealTmp.setText( CurrentIdealTmp+"℃");
    	            break;
    			case R.id.AddTmp:
    				CurrentChangeTmp=CurrentChangeTmp+1;   
    				CurrentIdealTmp = CurrentIdealTmp + 1;
    				if(CurrentChangeTmp>0){
    					dialog1. Change.setText("+"+CurrentChangeTmp+"℃");
    				}else {
    					dialog1. Change.setText(CurrentChangeTmp+"℃");
					}
    				dialog1.AdgustIdealTmp.setText(CurrentIdealTmp+"℃");
    				break;	
    			case R.id.btnAdjustInChangeHLTmp:
    				// Commits the pending offset. numChange and setstart restart the dial from 0
    				// on the next tick, and ffFirst is taken fresh from the record.
    				middleNum = itemp+CurrentChangeTmp;   				
    				ChangeTmp = CurrentChangeTmp; 
    				numChange = 1;
    				setstart = 0;
    				number=0;
    				number2 = 0;
    				BigDecimal f1 = new BigDecimal(myWineQuaryVariable.getTemp());		
    				ffFirst =  f1.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    				anmitionfirst = ffFirst-middleNum;
    				
    				ContentValues beijingdata = new ContentValues();
    				beijingdata.put("BondChangeTmp", ChangeTmp);
    				
    				SQLiteDatabase bj=myDbHelper.getReadableDatabase();	
    				// Persists the offset on the HasPairBt row for this mac, then reconnects so
    				// testSend sends the new CurrentIdealTmp.
    				bj.update("HasPairBt", beijingdata, "deviceMac like ?",new String[]{winemac});  					
    				testSevriceConnect();
    				dialog1.dismiss();
    				break;
    			}
    		
    		
    	}
	});	
    	dialog2 = new WineInfoDialog(this, R.layout.wineinfoinmonitor, R.style.DialogTheme, new WineInfoDialog.LeaveMyDialogListener() {
    		@Override
    		public void onClick(View view) {     
    			switch (view.getId()) {
    			// The wine-info dialog has one handled button, which closes it.
    			case R.id.imageCloseIndialog2:
    				dialog2.dismiss();
    				break;
    			
    			}
    		}
    	});
    	
    	dialog3 = new CollectionFav(this, R.layout.collectionfav, R.style.DialogTheme, new CollectionFav.LeaveMyDialogListener() {
    		@Override
    		public void onClick(View view) {    
    			inputFavName =(EditText) dialog3.findViewById(R.id.InputFavNameInDialog3);
    			// An empty name opens an alert and saves nothing.
    			txlenght = inputFavName.length();
    			switch (view.getId()) {
    			case R.id.imageCloseInDialog3:
    				dialog3.dismiss();
    				break;
    			case R.id.btnSaveFavInDialog3:
    				//如果输入为空时，提示对话框。
    				if(txlenght ==0){	
    					System.out.println("tx======="+txlenght);
    					new AlertDialog.Builder(Monitoring.this)            	     
	            	     .setTitle("")             	     
	            	     .setMessage(R.string.monitor_dialogtext1) 
	            	     .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
	            	     
	            	     @Override
	            	     public void onClick(DialogInterface dialog, int which) {	            	    	 
	            	                    	   	 
	            	     
	            	     }
	            	                })
	            	     .show();
    					 
    				}else {    	    						
    					
    					String showWinename = myWineQuaryAll.getWinename();
	    				byte[] jpeg = myWineQuaryAll.getIcon();
	    				favWineName= dialog3.inputFavName.getText().toString();
	    				// A favourite with the same name blocks the insert and shows an alert. In
	    				// both non-empty cases the input is cleared and the favourite marker shown
	    				// afterwards.
	    				favouriteQuary =  DbHelper.queryFavwinename(myDbHelper,favWineName) ;	    				
    					if(favouriteQuary!=null){
    						System.out.println("fname"+ favouriteQuary.getFavWinename());
    	    				if(favWineName.equals(favouriteQuary.getFavWinename())){
    	    					new AlertDialog.Builder(Monitoring.this)            	     
	    	            	     .setTitle("")             	     
	    	            	     .setMessage(R.string.monitor_dialogtext3) 
	    	            	     .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    	            	     
	    	            	     @Override
	    	            	     public void onClick(DialogInterface dialog, int which) {	            	    	 
	    	            	                    	   	 
	    	            	     
	    	            	     }
	    	            	                })
	    	            	     .show();
	            	    			}  
    					}else{	
	    					
	    					// The new favourite copies the current record's details and offset,
	    					// and is keyed to this mac through FavDEVICEMAC.
	    					ContentValues data = new ContentValues();
	    					data.put("FavBondWineName", showWinename);
	    					data.put("FavWinename", favWineName);
	    					data.put("FavDEVICEMAC",winemac);
	    					System.out.println("winemac================"+winemac);  					
	    					System.out.println("ChangeTmp================"+ChangeTmp);
	    					
	    					data.put("FavBondChangeTmp",ChangeTmp);
	    					data.put("FavIdealtemp",myWineQuaryVariable.getItemp());
	    					data.put("FavFIdealtemp",myWineQuaryVariable.getFItemp());
	    					data.put("FavFlavour",myWineQuaryVariable.getFlavour());	    					
	    					data.put("FavOrigin",myWineQuaryVariable.getOrigin());
	    					data.put("FavTaste",myWineQuaryVariable.getTaste());	
	    					data.put("FavFood",myWineQuaryVariable.getFood());	  
	    					
	    					data.put("FavCommon",myWineQuaryVariable.getCommon());
	    					data.put("FavDiscover",myWineQuaryVariable.getDiscover());
	    					data.put("FavBondIcon",jpeg);
	    					data.put("FavBondGlass", myWineQuaryVariable.getGlass());	    					
	    					myDbHelper.getReadableDatabase().insert("FavouriteList", null, data);
	    					
	    					System.out.println("FavIdealtemp================"+myWineQuaryVariable.getItemp());
	    					
	    					// The list is rebuilt from the database so the new favourite appears
	    					// at once.
	    					ArrayList<FavouriteList> wineInfor =  myDbHelper.queryFavouriteWine();
	    	    			favlist = new FavlistAdapte(wineInfor,Monitoring.this,myDbHelper);	    	    			
	    	    			dialog3.myFavList.setAdapter(favlist);
	    	    			
	    	    			// The bonded row for this mac now records both the original and the
	    	    			// favourite name, and the title shows the favourite name.
	    	    			ContentValues beijingdata = new ContentValues();
		    				beijingdata.put("BondWinename", showWinename);	
		    				beijingdata.put("FBondWinename", favWineName);
		    				beijingdata.put("BondChangeTmp", ChangeTmp);
		    				SQLiteDatabase bj=myDbHelper.getReadableDatabase();	
		    				bj.update("HasPairBt", beijingdata, "deviceMac like ?",new String[]{winemac});
		    				wineName.setText(favWineName);

    					}
    					inputFavName.setText("");
    					IndicateFav.setVisibility(View.VISIBLE);	    					
    				}
    				
    				break;
    			
    			}
    		}
    	});

    	// Leaving from the lost-connection dialog stops both the refresh Timer and the count-up
    	// Timer before dismissing.
    	dialog4 = new LostConnetionDialog(this, R.layout.lostconnetion, R.style.DialogTheme, new LostConnetionDialog.LeaveMyDialogListener() {
    		@Override
    		public void onClick(View view) {     
    			switch (view.getId()) {
    			case R.id.backToMonitor:
    				
    				startActivity(new Intent(Monitoring.this,JumpMain.class));  
    				
    				time.cancel();					
					if (dialog4.timer!=null){
						dialog4.timer.cancel();
					}
					dialog4.dismiss(); 						
    				break;
    			
    			}
    		}
    	});
    }

	/**
	 * Captures the decor view's drawing cache and crops away everything above the content area.
	 * The crop is scaled to a tenth per side, then blurred with BlurUtil.doBlur(…, 6, true). For
	 * example, 1080x1920 with the content at 75 becomes 1080x1845, then 108x184.
	 */
	private Bitmap screenShot2(Activity activity) {
		
		Rect r = new Rect();
	    View view = activity.getWindow().getDecorView();
	    view.getWindowVisibleDisplayFrame(r);
	    int statusBarHeight = r.top;
	    int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int w = mDisplay.getWidth();
		int h = mDisplay.getHeight();
		view.setDrawingCacheEnabled(true);
		Bitmap b = view.getDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(b,0,contentTop,w,h-contentTop);
        Bitmap blurBitmap = Bitmap.createScaledBitmap(bitmap,bitmap.getWidth()/10,bitmap.getHeight()/10, false);       
        blurBitmap = BlurUtil.doBlur(blurBitmap, 6, true);
	    return blurBitmap;
	}
	
	
	
	
	/**
	 * Each open binds the service and registers the receiver again, then sizes the dialog, sets
	 * the blurred background, shows it, and seeds the pending values.
	 */
	class MyChangeIdealTmpOnClickListener implements View.OnClickListener {



		@SuppressLint("NewApi")
		@Override 
		public void onClick(View view) {

			BlurBehind.getInstance()    
				.execute(Monitoring.this, new OnBlurCompleteListener() { 
	                @Override      
					public void onBlurComplete() {
						
					}
				});
			
			bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);//服务连接
			registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());//注册广播接收者
			
			Window window = dialog1.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.mystyle); 					
			window.getDecorView().setPadding(0, 0, 0, 0);			    					
			android.view.WindowManager.LayoutParams lp = window.getAttributes();  			    					
			lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;    					
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);	
			int b =  getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
			// The height excludes the area above the content, e.g. 1920 - 75 = 1845 px.
			lp.height = dm.heightPixels - b;	

			window.setAttributes(lp);				
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			
			// The screenshot is taken before show(), so the dialog itself is not in it.
			BitmapDrawable dh = new BitmapDrawable( screenShot2(Monitoring.this));
			RelativeLayout ll = (RelativeLayout) dialog1.findViewById(R.id.layoutInChangeHLTmp);
            ll.setBackground(dh);  
			
			dialog1.show( );    
			
			Change = (TextView) findViewById(R.id.Change);
			Adjusted = (TextView) findViewById(R.id.Adjusted);
			

			dialog1. Change.setText(ChangeTmp+"℃");
			dialog1. AdgustIdealTmp.setText(myWineQuaryVariable.getItemp() + ChangeTmp +"℃");
	    	dialog1. txtwineNameInChangeHLTmp.setText(myWineQuaryVariable.getWinename());			
			
			// The pending offset starts from the committed one, so plus and minus act relative to
			// it. For example, target 16 with offset 2 shows 18.
			CurrentChangeTmp = ChangeTmp;	
			
			
			CurrentIdealTmp = myWineQuaryVariable.getItemp() + ChangeTmp ;
	
		}
   	 	 	
 	}


	/**
	 * Fills the info dialog from the current record; the glass image must be stored, since its
	 * byte length is read without a null check.
	 */
	class MyWineInfoOnClickListener implements View.OnClickListener {		

		@SuppressLint("NewApi")
		@Override 
		public void onClick(View view) {

			Window window = dialog2.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.mystyle); 					
			window.getDecorView().setPadding(0, 0, 0, 0);			    					
			android.view.WindowManager.LayoutParams lp = window.getAttributes();  			    					
			lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;    					
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int b =  getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
			lp.height = dm.heightPixels - b;
			
			window.setAttributes(lp);
			BitmapDrawable dh = new BitmapDrawable( screenShot2(Monitoring.this));
			LinearLayout ll = (LinearLayout) dialog2.findViewById(R.id.wineinfoinmonttor);
            ll.setBackground(dh);  
            
			dialog2.show();
			dialog2. wineName.setText(myWineQuaryVariable.getWinename());
			dialog2. wineflavour.setText(myWineQuaryVariable.getFlavour());
			System.out.println("myWineQuaryVariable"+myWineQuaryVariable.getFood());
			dialog2. wineOrigin.setText(myWineQuaryVariable.getOrigin());
			dialog2. wineToast.setText(myWineQuaryVariable.getTaste());
			dialog2. wineFood.setText(myWineQuaryVariable.getFood());
			dialog2. commontext.setText(myWineQuaryVariable.getCommon());
			dialog2. discovertext.setText(myWineQuaryVariable.getDiscover());
			byte[] jpggData = myWineQuaryVariable.getGlass();  
    		Bitmap glassbitmap = BitmapFactory.decodeByteArray(jpggData, 0, jpggData.length, null);  
    		dialog2.glass.setImageBitmap(glassbitmap);   				
			dialog2. winetemperature.setText(myWineQuaryVariable.getItemp()+"°");

		}
	}
	
	/**
	 * Also binds the service and registers the receiver, then loads every favourite into the
	 * dialog's list.
	 */
	class  MyFavOnClickListener implements View.OnClickListener {

		@SuppressLint("NewApi")
		@Override 
		public void onClick(View view) {

			bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);//服务连接
			registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
			// 获取对话框的窗口对象
			Window window = dialog3.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.mystyle); 					
			window.getDecorView().setPadding(0, 0, 0, 0);			    					
			android.view.WindowManager.LayoutParams lp = window.getAttributes();  			    					
			lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;    					
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int b =  getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
			lp.height = dm.heightPixels - b;	
			
			window.setAttributes(lp);	
			Bitmap blurBackable = screenShot2(Monitoring.this);			
			BitmapDrawable dh = new BitmapDrawable(blurBackable);
			LinearLayout ll = (LinearLayout) dialog3.findViewById(R.id.collectionfav);
            ll.setBackground(dh);	                      
            dialog3.show();
			dialog3. wineName.setText(myWineQuaryVariable.getWinename());
			
			//获取数据库数据
			ArrayList<FavouriteList> wineInfor =  myDbHelper.queryFavouriteWine();
			favlist = new FavlistAdapte(wineInfor,Monitoring.this ,myDbHelper);
			dialog3.myFavList.setAdapter(favlist);	
			
		}
	}
	
	/**
	 * Serves favourites to dialog3's list. getItemId returns 0 for every row, so callers must use
	 * the position.
	 */
	class FavlistAdapte extends BaseAdapter {
		
		Context context; 		
		DbHelper winedb;  			
		ArrayList<FavouriteList>  wines	;	
		
		 //构造函数  
	    public FavlistAdapte(  ArrayList<FavouriteList> wines, Context context,DbHelper winedb){      	
	       	this.wines = wines;      	
	       	this.context= context; 
	       	this.winedb = winedb;  	        
	    }  
		
		@Override
		public int getCount() {
			return wines.size();
		}

		@Override
		public Object getItem(int i) {
			return wines.get(i);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
		
			ViewHolder holder = null;
			
	        // Rows are reused; the ViewHolder stored as the tag saves repeated findViewById calls.
	        if (view==null)
	        {

	        	view = View.inflate(context,R.layout.monitorfavitem, null);	      
	            holder = new ViewHolder(); 
	            holder.imageIconView =(ImageView) view.findViewById(R.id.MonitorFavIcon);
	            holder.txWineName = ((TextView) view.findViewById(R.id.MonitorFavName)); 
	            
	            
	            view.setTag(holder);  

	        }else 
	        {
	        	holder = (ViewHolder)view.getTag(); 
        	}

	        FavouriteList favwld = wines.get(i);  	        

	        // Each row bind installs the same item-click handler on the list, so whichever bind
	        // ran last handles the click.
	        dialog3.myFavList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		        @Override
		        public void onItemClick(AdapterView<?> adapterView, View parent, int i, long id) {
		        	// favlist is the adapter most recently created, the one bound to this list, so
		        	// the position maps into the same data.
		        	FavouriteList myclickFav = (FavouriteList) favlist.getItem(i);
		        	System.out.println("myclickFav.getWinename()==========="+myclickFav.getWinename());
		        	
		        	// Copies the picked favourite into the bonded row for this mac; category and
		        	// file name are cleared to "".
		        	ContentValues beijingdata = new ContentValues();
    				beijingdata.put("BondWinename", myclickFav.getWinename());
    				beijingdata.put("FBondWinename",myclickFav.getFavWinename());
    				beijingdata.put("BondWinecategory", "");
    				beijingdata.put("BondFileName", "");
					System.out.println("myclickFav.getFavidealtemp()==========="+myclickFav.getFavidealtemp());
    				beijingdata.put("BondIdealtemp", myclickFav.getFavidealtemp());
    				beijingdata.put("FBondIdealtemp", myclickFav.getFavfidealtemp());
    				beijingdata.put("BondItemp", myclickFav.getFavidealtemp());
    				beijingdata.put("FBondItemp", myclickFav.getFavfidealtemp());
    				beijingdata.put("BondOrigin", myclickFav.getOrigin());
    				beijingdata.put("BondTaste", myclickFav.getTaste());    				
    				beijingdata.put("BondIcon",myclickFav.getIcon());
    				
    				beijingdata.put("BondGlass",myclickFav.getGlass());	    				
    				beijingdata.put("BondChangeTmp", myclickFav.getChangeTmp());
    				
    				SQLiteDatabase bj=myDbHelper.getReadableDatabase();	
    				bj.update("HasPairBt", beijingdata, "deviceMac like ?",new String[]{winemac}); 
    				
    				wineName.setText(myclickFav.getFavWinename());
    				ChangeTmp = myclickFav.getChangeTmp();
    				// The new target is the favourite's target plus its offset. The dial restart
    				// and reconnect that follow get it sent to the device.
    				CurrentIdealTmp = myclickFav.getFavidealtemp()+ChangeTmp;
    				IndicateFav.setVisibility(View.VISIBLE);
    				numChange = 1;
    				setstart = 0;	  				
    				testSevriceConnect();
    				dialog3.dismiss();
		            
		        }
		    });
	        
	        
	        
	        holder.txWineName.setText(favwld.getFavWinename());
	        
	        
	        // The stored icon must be present, since its byte length is read without a null check.
	        byte[] jpggData = favwld.getIcon();  
    		Bitmap iconbitmap = BitmapFactory.decodeByteArray(jpggData, 0, jpggData.length, null);  
    		BitmapDrawable dii = new BitmapDrawable(iconbitmap);      		
    		holder.imageIconView.setImageDrawable(dii); 	        

	               
			return view;
		}

	   class ViewHolder{

		   TextView txWineName;		   
		   ImageView	 imageIconView; 
		     
	        
	    }
	} 
	/**
	 * Consumes every touch on the main layout by returning true. A rightward move of more than 150
	 * px, with getScrollVelocity() above 200, leaves the screen the same way as the back button.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent e1) { 	
		
		gt.createVelocityTracker(e1); 	
		switch (e1.getAction()) { 	
		case MotionEvent.ACTION_DOWN: 
			System.out.println("滑动点击"); 
			gt.xDown = e1.getRawX();	
			break; 	
		case MotionEvent.ACTION_MOVE: 
			System.out.println("滑动开始");
			gt.xMove = e1.getRawX();	
			int distanceX = (int) (gt.xMove - gt.xDown);	
			int scrollVelocity = gt.getScrollVelocity();
			if(distanceX>150&&scrollVelocity>200){
    			Intent intent = new Intent(ACTION_INTENT_TEST); 
    	        intent.putExtra("ingmo", "0"); 
    	        sendBroadcast(intent);
				
				//按绑定成功的基站数量返回对应页面
				switch (myDbHelper.queryBT().size()) {		
				case 1:
					startActivity(new Intent(Monitoring.this, JumpMain.class));
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
					time.cancel();
					break;
				case 2:
					startActivity(new Intent(Monitoring.this, MyKelvin2.class));
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
					time.cancel();
					break;
				case 3:
					startActivity(new Intent(Monitoring.this, MyKelvin3.class));
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
					time.cancel();
					break;
				case 4:
					startActivity(new Intent(Monitoring.this, MyKelvin4.class));
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
					time.cancel();
					break;
				case 5:
					startActivity(new Intent(Monitoring.this, MyKelvin5.class));
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
					time.cancel();
					break;
				case 6:
					startActivity(new Intent(Monitoring.this, MyKelvin6.class));
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
					time.cancel();
					break;				
				}
			}			
			break; 	
			case MotionEvent.ACTION_UP:  
				System.out.println("滑动停止ֹ");
				gt.recycleVelocityTracker();	
				break;	
			} 
		return true; 
		} 
	
	/**
	 * Hides the navigation bar; with SYSTEM_UI_FLAG_IMMERSIVE it stays hidden until the user
	 * swipes from the edge.
	 */
	void hideAll(){
		//隐藏底部导航栏
	    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
	}
	
	private static MyCount count;
	private long minute;
	private long second;
	/**
	 * 300000 is the idle value. onTick subtracts 1, so any running countdown holds a different
	 * value, and onFinish or the close icon restores it.
	 */
	private long downtime = 300000;
	int frequency=0;
	
	
    /**
     * The five-minute countdown. Ticks update the display and keep the screen orange; finishing
     * restores the idle state.
     */
    class MyCount extends Countdowntime {  

        public MyCount(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);  
        }  
          
        @Override  
        public void onFinish() {  
            // Restores the idle value and the start hint, so the Handler's colour branches resume
            // on the next tick.
            daojishitime.setText("0:00");
            downtime =  300000;
           
            jishizi.setVisibility(View.VISIBLE);
            jishicha.setVisibility(View.GONE);
            jishi.setVisibility(View.GONE);
            
        }
       
        @Override  
        public void onTick(long millisUntilFinished,int i) {  
        	
                // For example, 299000 ms gives 299 s, then 0 h, 4 min and 59 s, shown as "4:59".
                long leftsecond = millisUntilFinished/1000;
                                               
                long lefthour = leftsecond/3600;
                
                long leftminute = (leftsecond-lefthour*3600)/60;
                
                long  leftseconds= leftsecond - leftminute*60 - lefthour*3600;
                
                // Only a marker that moves downtime off 300000; it does not track milliseconds.
                downtime -=1;
                
                // While the countdown runs, the Handler's colour branches are skipped, so this
                // orange stays until the countdown ends or is closed.
                titleChangeColor.setBackgroundColor(getResources().getColor(R.color.Orange));
    			changeColor.setBackgroundColor(getResources().getColor(R.color.Orange));
    			imageInlineCircle.setImageDrawable(getResources().getDrawable(R.mipmap.juhuangse));
    			LablePower.setBackground(getResources().getDrawable(R.mipmap.daodajiaojuhuangse));       	     
               String seconds = String.format("%02d", leftseconds);
               daojishitime.setText(leftminute+":"+ seconds );
                
            
        }  
    }  
	
	  
 
    
}
