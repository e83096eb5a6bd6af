/*
 * Shows up to five paired temperature sensors from the local database, refreshes their readings
 * and status every three seconds, and pushes alarm limits to a sensor when its row is tapped.
 * onCreate loads the rows from DbHelper.queryBT, wires the taps and starts a Timer whose ticks
 * post message 2 to a Handler, which re-reads the database on the UI thread. A tap connects
 * through ScanSevrice, which onResume binds, and opens a monitor screen. The service's discovery
 * broadcast then reaches mGattUpdateReceiver, which indexes the device's characteristics with
 * displayGattServices and calls testSend for the row stored by PassData. A rightward swipe or a
 * tap on the logo returns to JumpMain.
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

/**
 * The activity is its own touch listener for the root layout, so onTouch can turn a rightward
 * fling into a return to JumpMain.
 */
public class MyKelvin5 extends Activity implements View.OnTouchListener {
	
	private ImageView backLast;
	private ScanSevrice scanleSevrice;
	/**
	 * The five view arrays are parallel: index i in each belongs to the i-th row on screen and to
	 * the i-th entry of queryBT's result.
	 */
	private TextView[] wineName=new TextView[5];
	private Button[] Tmpstate=new Button[5];
    private ImageView[] deviceLable=new ImageView[5]; 
    private ImageView[] Power=new ImageView[5];
    private ImageView[] blueTooth=new ImageView[5];
    private ImageView[] bondWine=new ImageView[5];
    private ImageView[] myFav=new ImageView[5];
    /**
     * Started in onCreate with no delay and a 3000 ms period; it is cancelled on the logo tap, the
     * swipe, a row tap and in onDestroy, so no tick keeps posting to a screen that is leaving.
     */
    Timer timeInKelvin5=new Timer();
    //创建手势
    GestureAnim gt=new GestureAnim();
   //计时器数字
    int number=1;
    //标签图片
    public int[] imageIds={R.mipmap.huisemiaobiankongxindaodajiao, R.mipmap.xiaoshenhong, R.mipmap.xiaomeihong,
            R.mipmap.xiaohulan, R.mipmap.xiaonenlv, R.mipmap.xiaojuhuang};
    //电量图片
    public int[] powerIds={R.mipmap.dianchi1, R.mipmap.dianchi1, R.mipmap.dianchi1, R.mipmap.dianchi3,
            R.mipmap.dianchi3, R.mipmap.dianchi5, R.mipmap.dianchi5, R.mipmap.dianchi8, R.mipmap.dianchi8,
            R.mipmap.dianchi10, R.mipmap.dianchi10};
	//创建蓝牙表
	ArrayList<HaspairedBt> myBtDevice;
    //锁定温度
    private int[] myWineIdealTmp=new int[5];
    //blueTooth测试连接
    private final String LIST_NAME = "NAME";
    /**
     * LIST_NAME and LIST_UUID are the keys of the per-service and per-characteristic maps that
     * displayGattServices builds.
     */
    private final String LIST_UUID = "UUID";
    /**
     * Holds one inner list per GATT service, in the order getSupportedGattServices returns them,
     * each with that service's characteristics; displayGattServices replaces it on the main
     * thread, and testSend reads and clears it from a worker thread.
     */
    public ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics =new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
    //创建偏差校准温度
    private int[] changeTmp=new int[5];
    /**
     * Fahrenheit offsets, filled by the handler only in Fahrenheit mode; changeTmp holds the
     * Celsius offsets and is refreshed in both modes.
     */
    private int[] fchangeTmp=new int[5];
	//测试
    private final ServiceConnection mServiceConnection=new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Nulls the reference when the service connection drops; the next successful bind sets
			// it again.
			scanleSevrice=null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The LocalBinder cast gives direct access to the ScanSevrice instance; if initialize
			// reports false, the screen closes rather than run without Bluetooth.
			scanleSevrice=((ScanSevrice.LocalBinder)service).getService();
			System.out.println("scanleSevrice\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\u0279\ufffd");
			if (! scanleSevrice.initialize()) {
                System.out.println("Unable to initialize Bluetooth");
                finish();
            }
		}
	};
	//创建数据库引用
	DbHelper myDbHelper;
	/**
	 * Builds the five rows and wires the taps, the handler, the logo and the timer. It reads
	 * queryBT entries 0 through 4 by index, so it needs at least five stored devices.
	 */
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_kelvin5);
		// Registered before any tap can start a connection, so the discovery broadcast that leads
		// to testSend can be received; onDestroy unregisters it.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		//实例化数据库结构
		myDbHelper=new DbHelper(this);
		//创建控件
		backLast=(ImageView) findViewById(R.id.home_logo);
		//第一组
		wineName[0]=(TextView) findViewById(R.id.wineNameInMykelvin5);
		deviceLable[0]=(ImageView) findViewById(R.id.deviceLableInMykelvin5);
		Power[0]=(ImageView) findViewById(R.id.bbatteryInMykelvin5);
		blueTooth[0]=(ImageView) findViewById(R.id.blueToothInMyKelvin5);
		Tmpstate[0]=(Button) findViewById(R.id.TmpStateToMonitorInKelvin5);
		//第二组
		wineName[1]=(TextView) findViewById(R.id.wineNameInMykelvin52);
		deviceLable[1]=(ImageView) findViewById(R.id.deviceLableInMykelvin52);
		Power[1]=(ImageView) findViewById(R.id.bbatteryInMykelvin52);
		blueTooth[1]=(ImageView) findViewById(R.id.blueToothInMyKelvin52);
		Tmpstate[1]=(Button) findViewById(R.id.TmpStateToMonitorInKelvin52);
		//第三组
		wineName[2]=(TextView) findViewById(R.id.wineNameInMykelvin53);
		deviceLable[2]=(ImageView) findViewById(R.id.deviceLableInMykelvin53);
		Power[2]=(ImageView) findViewById(R.id.bbatteryInMykelvin53);
		blueTooth[2]=(ImageView) findViewById(R.id.blueToothInMyKelvin53);
		Tmpstate[2]=(Button) findViewById(R.id.TmpStateToMonitorInKelvin53);
		//第四组
		wineName[3]=(TextView) findViewById(R.id.wineNameInMykelvin54);
		deviceLable[3]=(ImageView) findViewById(R.id.deviceLableInMykelvin54);
		Power[3]=(ImageView) findViewById(R.id.bbatteryInMykelvin54);
		blueTooth[3]=(ImageView) findViewById(R.id.blueToothInMyKelvin54);
		Tmpstate[3]=(Button) findViewById(R.id.TmpStateToMonitorInKelvin54);
		//第五组
		wineName[4]=(TextView) findViewById(R.id.wineNameInMykelvin55);
		deviceLable[4]=(ImageView) findViewById(R.id.deviceLableInMykelvin55);
		Power[4]=(ImageView) findViewById(R.id.bbatteryInMykelvin55);
		blueTooth[4]=(ImageView) findViewById(R.id.blueToothInMyKelvin55);
		Tmpstate[4]=(Button) findViewById(R.id.TmpStateToMonitorInKelvin55);
		//创建蓝牙表，并且转载数据
		myBtDevice=myDbHelper.queryBT();
		// powerIds maps power levels 0 to 10 onto eleven images in pairs: 0–2 dianchi1, 3–4
		// dianchi3, 5–6 dianchi5, 7–8 dianchi8, 9–10 dianchi10, so a power of 6 shows dianchi5.
		// Row 0 indexes the six-entry imageIds and rows 1–4 use Main.imageIds.
		deviceLable[0].setImageResource(imageIds[myBtDevice.get(0).getLable()]);
		Power[0].setImageResource(powerIds[myBtDevice.get(0).getPower()]);
		// Lock temperatures are stored only here. testSend uses these values even though the
		// handler reloads lock temperatures on every tick into its own local array.
		myWineIdealTmp[0]=myBtDevice.get(0).getIdealtemp();
		deviceLable[1].setImageResource(Main.imageIds[myBtDevice.get(1).getLable()]);
		Power[1].setImageResource(powerIds[myBtDevice.get(1).getPower()]);
		myWineIdealTmp[1]=myBtDevice.get(1).getIdealtemp();
		deviceLable[2].setImageResource(Main.imageIds[myBtDevice.get(2).getLable()]);
		Power[2].setImageResource(powerIds[myBtDevice.get(2).getPower()]);
		myWineIdealTmp[2]=myBtDevice.get(2).getIdealtemp();
		deviceLable[3].setImageResource(Main.imageIds[myBtDevice.get(3).getLable()]);
		Power[3].setImageResource(powerIds[myBtDevice.get(3).getPower()]);
		myWineIdealTmp[3]=myBtDevice.get(3).getIdealtemp();
		deviceLable[4].setImageResource(Main.imageIds[myBtDevice.get(4).getLable()]);
		Power[4].setImageResource(powerIds[myBtDevice.get(4).getPower()]);
		myWineIdealTmp[4]=myBtDevice.get(4).getIdealtemp();
		LinearLayout kelvin5 = (LinearLayout) findViewById(R.id.kelvin5);
		kelvin5.setOnTouchListener(this);	
	//-----------------------------设置名字和跳转----------------------------------------
		for(int i=0;i<myBtDevice.size();i++){
			// A row counts as configured when getWinename is non-null and only such rows get a tap
			// action; the visible text is the getFWinename value. Other rows show the
			// newkelvin_text12 string on the huiseyuan background.
			if(this.myBtDevice.get(i).getWinename()!=null){
	//-------名字设置-----------------------------------
				wineName[i].setText("" + myBtDevice.get(i).getFWinename());
	//---------跳转设置-------------------------------
			    final int j=i;
			    // The listener captures j, a final copy of the loop index, because an anonymous
			    // class cannot use the changing loop variable.
			    Tmpstate[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// kedu 1 opens the Celsius monitor and kedu 2 the Fahrenheit one. The
							// timer is cancelled so ticks stop touching views; testSend finishes
							// the screen once the limits are written.
							if(Main.kedu==1){
								testSevriceConnect(j);
								Intent intent=new Intent(MyKelvin5.this,Monitoring.class);
								intent.putExtra("wineName", myBtDevice.get(j).getWinename());
								intent.putExtra("FwineName", myBtDevice.get(j).getFWinename());
								intent.putExtra("wineMac", myBtDevice.get(j).getDeviceMac().toString());
								intent.putExtra("frequency", 4);
								startActivity(intent);				
								timeInKelvin5.cancel();
							}						
							if(Main.kedu==2){
								testSevriceConnect(j);
								Intent intent=new Intent(MyKelvin5.this,Fmonitoring.class);
								intent.putExtra("wineName", myBtDevice.get(j).getWinename());
								intent.putExtra("FwineName", myBtDevice.get(j).getFWinename());
								intent.putExtra("wineMac", myBtDevice.get(j).getDeviceMac().toString());
								intent.putExtra("frequency", 4);
								startActivity(intent);				
								timeInKelvin5.cancel();
							}
							// This records the tapped row for the later service-discovery broadcast.
							PassData(j);
							}			
					});     
		}
			else{
				wineName[i].setText(R.string.newkelvin_text12);
				Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.huiseyuan));
			}	
	}
		//创建handler
		final Handler myHandle=new Handler(){
			// Runs on the UI thread, so the timer's background ticks reach the views only through
			// message 2; other message codes are ignored, and when Main.kedu is neither 1 nor 2
			// nothing changes.
			@SuppressLint("NewApi") @Override public void handleMessage(Message msg) {				
				if(msg.what==2){		
				//////////////////////////////////////////////////////手机是摄氏度/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				if(Main.kedu==1){
				// Re-reads every device on each tick, so values written to the database elsewhere
				// show up within three seconds.
				ArrayList<HaspairedBt> NewBtDevice=myDbHelper.queryBT();
				int[] MyLockTmp=new int[5];
				float[] Tmp = new float[5];
				for(int i=0;i<NewBtDevice.size();i++){
				//锁定温度
				   MyLockTmp[i]=NewBtDevice.get(i).getIdealtemp();
                //手机接收温度
				   Tmp[i] = NewBtDevice.get(i).getTemp();
			    //温度校准		   
                   changeTmp[i]=NewBtDevice.get(i).getChangeTmp();
				   // A stored reading of 16.5 shows as "16.5°".
				   Tmpstate[i].setText(Tmp[i]+"°");
			//--------------------蓝牙图标状态切换----------------------------
				   if(Loading.myallbt.toString().contains(NewBtDevice.get(i).getDeviceMac().toString())){
					   if(number==20){
						   blueTooth[i].setImageResource(R.mipmap.lanyaweilianjie);
					   }
					   
				   }
				   else{
					   if(Loading.deviceallbt.toString().equals("[]")){
						   if(number==20){
							   blueTooth[i].setImageResource(R.mipmap.lanyaweilianjie);
						   }
					   }
	//---------------------------------------------------------------------------------					   
					   else{
						   blueTooth[i].setImageResource(R.mipmap.huiselanya);
					   }
					   
				   }
			    }			
				// Both lists are emptied after each tick, so every icon decision uses only what
				// was gathered since the previous tick.
				Loading.deviceallbt.clear();
				Loading.myallbt.clear();
			//-------------------------------温度设置--------------------------------------------------------------------------------------------------------------------------------------------------					
            for(int i=0;i<NewBtDevice.size();i++){
		        if(NewBtDevice.get(i).getWinename()!=null){	        		  	       		
		        	 // The colour bands sit around the lock temperature plus offset. With a lock
		        	 // of 16 and an offset of 0, a reading above 17 gets hongseyuan, 14 to 17
		        	 // inclusive gets lvseyuanyuan, and a reading below 14 gets lanseyuanyuan.
		        	 if(Tmp[i]>MyLockTmp[i]+changeTmp[i]+1){
		        		 Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.hongseyuan));
	        		  }
	        		  else if(Tmp[i]<=MyLockTmp[i]+changeTmp[i]+1&&Tmp[i]>=MyLockTmp[i]+changeTmp[i]-2){
	        			  Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.lvseyuanyuan));
	        		  }     					        	    		      
	        		  else if(Tmp[i]<MyLockTmp[i]+changeTmp[i]-2){
	        			  Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.lanseyuanyuan));
	        		  }
		            }
		        }
            }
				///判断手机是否为华氏度
				if(Main.kedu==2){
					// Fahrenheit mode mirrors the Celsius branch, using getFIdealtemp, getFah and
					// getFChangeTmp and a wider band.
					ArrayList<HaspairedBt> NewBtDevice=myDbHelper.queryBT();
					int[] fmyLockTmp=new int[5];
					float[] fTmp = new float[5];
					for(int i=0;i<NewBtDevice.size();i++){
					//华氏度锁定温度
					   fmyLockTmp[i]=NewBtDevice.get(i).getFIdealtemp();
	                //手机接收温度
					   fTmp[i] = NewBtDevice.get(i).getFah();
				    //华氏度偏差值
					   fchangeTmp[i]=NewBtDevice.get(i).getFChangeTmp();
					   // The Celsius offset is still refreshed here because testSend computes the
					   // alarm limits in Celsius whatever unit is displayed.
					   changeTmp[i]=NewBtDevice.get(i).getChangeTmp();

					   Tmpstate[i].setText(fTmp[i]+"°");
				//--------------------蓝牙图标状态切换----------------------------
					   if(Loading.myallbt.toString().contains(NewBtDevice.get(i).getDeviceMac().toString())){
						   if(number==20){
							   blueTooth[i].setImageResource(R.mipmap.lanyaweilianjie);
						   }						
					   }
					   else{
						   if(Loading.deviceallbt.toString().equals("[]")){
							   if(number==20){
								   blueTooth[i].setImageResource(R.mipmap.lanyaweilianjie);
							   }
						   }
		//---------------------------------------------------------------------------------					   
						   else{
							   blueTooth[i].setImageResource(R.mipmap.huiselanya);
						   }
						   
					   }
				    }		
					Loading.deviceallbt.clear();
					Loading.myallbt.clear();
					//-------------------------------温度设置--------------------------------------------------------------------------------------------------------------------------------------------------					
	                for(int i=0;i<NewBtDevice.size();i++){
				        if(NewBtDevice.get(i).getWinename()!=null){	        		  	       		
				        	 // With a Fahrenheit lock of 61 and an offset of 0, a reading above 63
				        	 // is red, 57 to 63 inclusive is green, and a reading below 57 is
				        	 // blue.
				        	 if(fTmp[i]>fmyLockTmp[i]+fchangeTmp[i]+2){
				        		 Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.hongseyuan));
			        		  }
			        		  else if(fTmp[i]<=fmyLockTmp[i]+fchangeTmp[i]+2&&fTmp[i]>=fmyLockTmp[i]+fchangeTmp[i]-4){
			        			  Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.lvseyuanyuan));
			        		  }     					        	    		      
			        		  else if(fTmp[i]<fmyLockTmp[i]+fchangeTmp[i]-4){
			        			  Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.lanseyuanyuan));
			        		  }
				            }
				        }	
					}return;
				}
			}
			
		};backLast.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Takes the same exit as the rightward swipe in onTouch.
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				startActivity(new Intent(MyKelvin5.this,JumpMain.class));
				timeInKelvin5.cancel();
				finish();	
			}
		});
		// Ticks start immediately and repeat every 3000 ms on the Timer's own thread, never on the
		// UI thread.
		timeInKelvin5.schedule(new TimerTask() {
			
			@Override
			public void run() {
				myHandle.sendEmptyMessage(2);
				// number advances after each post and wraps from 21 back to 1, so it cycles
				// through 1 to 20 and reaches 20 once every 20 ticks, about once a minute; the
				// icon logic keys on that value.
				number++;
				if(number>20){
					number=1;
				}
				
			}
		}, 0, 3000);
	}
	//连接
	public void testSevriceConnect(int j){
		// Starts the connection for row j by its stored MAC; the outcome comes back as broadcasts
		// handled by mGattUpdateReceiver.
		scanleSevrice.connect(myBtDevice.get(j).getDeviceMac());
	}
	//-----------------写代码--------------
	int recvNum;
	/**
	 * Runs on a new thread because it sleeps between steps: it waits 1500 ms, builds the high and
	 * low alarm frames for row i, writes them, then closes the screen.
	 */
	private void testSend(final int i){
		new Thread(){
			@SuppressLint("NewApi") @Override public void run() {
				try {
					sleep(1500);
					System.out.println("mGattCharacteristics.size()="+mGattCharacteristics.size());
					// With a lock of 16 and an offset of 1, the high limit is 18 and the low limit
					// is 15; DataUtil.float2ByteArray turns each into the four bytes used below.
					byte[] changerGH=DataUtil.float2ByteArray(myWineIdealTmp[i]+1+changeTmp[i]);//告警高
					byte[] changerGL=DataUtil.float2ByteArray(myWineIdealTmp[i]-2+changeTmp[i]);//告警低
					// With fewer than four services nothing is sent and the screen stays open.
					if(mGattCharacteristics.size()>=4){
						//第4个服务的第一个特征
						BluetoothGattCharacteristic characteristic =mGattCharacteristics.get(3).get(0);
						characteristic.getUuid();
						scanleSevrice.setCharacteristicNotification(characteristic, true);
						byte data_high_wine[]={(byte)0x55,(byte)0xAA,(byte)0x0E,(byte)0x02,(byte)0xFF,(byte)0xFF,(byte)0x01,(byte)0x04,
								(byte)0x41,(byte)0xF0,(byte)0x00,(byte)0x00,(byte)0x3C,(byte)0x2D};
						byte data_low_wine[]={(byte)0x55,(byte)0xAA,(byte)0x0E,(byte)0x02,(byte)0xFF,(byte)0xFF,(byte)0x01,(byte)0x03,
								(byte)0x41,(byte)0x90,(byte)0x00,(byte)0x00,(byte)0xDD,(byte)0x82};
						// Bytes 8–11 of each 14-byte frame carry the limit, replacing the
						// template's bytes there; the other template bytes are kept as written.
						data_high_wine[8]=changerGH[0];
						data_high_wine[9]=changerGH[1];
						data_high_wine[10]=changerGH[2];
						data_high_wine[11]=changerGH[3];			
						// DataUtil.getCRC1021 covers the first 12 bytes (length minus 2), so it
						// must run after the limit bytes are placed; its two bytes fill positions
						// 12 and 13.
						byte[] crcbuff_ApH = DataUtil.charToByte(DataUtil.getCRC1021(data_high_wine, data_high_wine.length-2));	
						data_high_wine[12] = crcbuff_ApH[0];
						data_high_wine[13] = crcbuff_ApH[1];				
						data_low_wine[8]=changerGL[0];
						data_low_wine[9]=changerGL[1];
						data_low_wine[10]=changerGL[2];
						data_low_wine[11]=changerGL[3];		
						byte[] crcbuff_AL = DataUtil.charToByte(DataUtil.getCRC1021(data_low_wine, data_low_wine.length-2));	
						data_low_wine[12] = crcbuff_AL[0];
						data_low_wine[13] = crcbuff_AL[1];				
						// Writes the high frame first, then the low frame 200 ms later; after a
						// further 500 ms the list is cleared and the activity finishes.
						scanleSevrice.writeLlsAlertLevel(2, data_high_wine);
						sleep(200);
						scanleSevrice.writeLlsAlertLevel(2, data_low_wine);
						sleep(500);
						System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0773\u0279\ufffd");
						// Clearing the list means a later call with no new discovery fails the
						// size check and sends nothing.
						mGattCharacteristics.clear();
						finish();
					}	
		 } catch (Exception e) {
			 // Exceptions, including an interrupted sleep, are only printed, and the screen then
			 // stays open.
			 e.printStackTrace();
		}
			};	 
		}.start();
	}
	//--------------------长连接-------------------------	
		//初始化 绑定服务 蓝牙模块
		 @Override 
		    protected void onResume() { 
		        super.onResume(); 
		        System.out.println("onResume");
		        // Each resume binds ScanSevrice with BIND_AUTO_CREATE, which creates the service
		        // if it is not running; onServiceConnected then sets scanleSevrice.
		        Intent gattServiceIntent=new Intent(MyKelvin5.this, ScanSevrice.class );
				// Binding happens on every resume; the one unbind in onDestroy releases every bind.
				bindService(gattServiceIntent, mServiceConnection,BIND_AUTO_CREATE);	
				System.out.println("\u05b4\ufffd\ufffdbondsevrice");
		    } 
		@Override
		protected void onDestroy() { 
			super.onDestroy();
			// Teardown cancels the timer, then releases the service, the receiver and the
			// database; calling cancel again after an exit path has already cancelled the timer
			// has no effect.
			timeInKelvin5.cancel();
			unbindService(mServiceConnection);
			unregisterReceiver(mGattUpdateReceiver);
			//断开数据库
			if(myDbHelper!=null){
				myDbHelper.close();
				}
		}
		
		//接收蓝牙服务发出的广播
		private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            final String action = intent.getAction();
	            
	            // p is the row of the latest tap. PassData stores it inside the same onClick,
	            // which finishes before this receiver can run on the main thread.
	            int p=recvNum;
	            // Only the services-discovered action does any work; the connect, disconnect and
	            // data actions just log.
	            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
	            	System.out.println("ACTION_GATT_CONNECTED123");
	            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
	            	System.out.println("ACTION_GATT_DISCONNECTED");
	            	   } 
	             else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
	                // Collect all the supported services and characteristics.
	            	displayGattServices(scanleSevrice.getSupportedGattServices());
	            	System.out.println("ACTION_GATT_SERVICES_DISCOVERED");
	            	testSend(p);
	            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
	            	System.out.println("ACTION_DATA_AVAILABLE");
	            } 
	        }
	    };
	    /**
	     * These action strings must match the ones tested in onReceive; a broadcast with any other
	     * action never reaches the receiver.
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
	     * Stores the tapped row for the receiver; onClick ignores the return value.
	     */
	    private int PassData(int j){
	    	recvNum=j;
	    	return recvNum;
	    }
	    
	    
	    @SuppressLint("NewApi")
		private void displayGattServices(List<BluetoothGattService> gattServices) {
			 
			// A null list leaves mGattCharacteristics unchanged, so testSend then sees its earlier
			// contents.
			if (gattServices == null)
				return;
			String uuid = null;
			String unknownServiceString = getResources().getString(
					R.string.unknown_service);
			String unknownCharaString = getResources().getString(
					R.string.unknown_characteristic);
			ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<HashMap<String, String>>();
			ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData = new ArrayList<ArrayList<HashMap<String, String>>>();
			// Each discovery starts a fresh list, so services from an earlier device cannot shift
			// which service sits at index 3.
			mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
			for (BluetoothGattService gattService : gattServices) {
				HashMap<String, String> currentServiceData = new HashMap<String, String>();
				uuid = gattService.getUuid().toString();
				// Names come from SampleGattAttributes.lookup, falling back to the unknown-service
				// or unknown-characteristic string; these maps never leave this method.
				currentServiceData.put(LIST_NAME, SampleGattAttributes.lookup(
						uuid, unknownServiceString));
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
				currentCharaData.put(LIST_NAME, SampleGattAttributes.lookup(
						uuid, unknownCharaString));
				currentCharaData.put(LIST_UUID, uuid);
				gattCharacteristicGroupData.add(currentCharaData);
			}
			// An inner list is added for each service even when it has no characteristics, which
			// keeps index i aligned with service i.
			mGattCharacteristics.add(charas);
			gattCharacteristicData.add(gattCharacteristicGroupData);
			}
			
		}
		  @Override
		  public boolean onTouch(View v, MotionEvent event) {
				// Each event is fed to the velocity tracker before the switch, so
				// getScrollVelocity reflects the motion up to this event.
				gt.createVelocityTracker(event);
				 switch (event.getAction()){
				    case MotionEvent.ACTION_DOWN: 
				        System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
				        gt.xDown=event.getRawX();
				        break;
				        
				    case MotionEvent.ACTION_MOVE:  
				    	  System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02bc");
				    	  gt.xMove=event.getRawX();
				    	  // distance is positive for a rightward drag: a down at x 100 and a move
				    	  // at x 300 give 200, which passes the 150 threshold if the speed also
				    	  // exceeds 200.
				    	  int distance=(int)(gt.xMove-gt.xDown);								
							//获取滑动速度
							int xSpeed=gt.getScrollVelocity();
							//如果滑动距离超过150并且速度超过200将执行关闭操作
								if(distance>150&&xSpeed>200&&!isFinishing()){
								// The isFinishing check stops later MOVE events of the same drag
								// from starting JumpMain again.
								overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
								startActivity(new Intent(MyKelvin5.this,JumpMain.class));
								timeInKelvin5.cancel();
								finish();
									}	
					      break;
					      
				   case MotionEvent.ACTION_UP:  
					   System.out.println("\ufffd\ufffd\ufffd\ufffd\u0363\u05b9");
					   // The tracker is released when the finger lifts, and the next gesture
					   // passes through createVelocityTracker first.
					   gt.recycleVelocityTracker();
					   break;
				  default:
				   	   break;
					}
				// Returning true consumes ACTION_DOWN, which keeps the layout receiving the MOVE
				// and UP events of the same gesture.
				return true;	
			}
}
