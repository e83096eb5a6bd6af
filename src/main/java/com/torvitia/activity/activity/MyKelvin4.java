/*
 * Shows four paired device slots read from DbHelper.queryBT, each with a name, label image,
 * battery image, link icon and temperature button. A Timer posts message 2 every 3 s to a
 * main-thread Handler, which re-reads the database, prints each temperature, colours the button
 * against its ideal value plus offset, and updates link icons from Loading's lists. Tapping an
 * active slot connects ScanSevrice to that device, opens Monitoring or Fmonitoring per Main.kedu,
 * and records the slot index. When the service reports discovered services, the receiver rebuilds
 * mGattCharacteristics and testSend writes two frames holding that slot's upper and lower limits,
 * then disconnects and finishes.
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

public class MyKelvin4 extends Activity implements View.OnTouchListener{
	DbHelper myDbHelper;
	private ImageView backLast;
    private ScanSevrice scanleSevrice;
     /**
      * Rows from queryBT, read once in onCreate; slot i uses row i for its images, its click
      * extras and the MAC that testSevriceConnect hands to scanleSevrice.connect.
      */
     ArrayList<HaspairedBt> myBtDevice;
    /**
     * Cancelled on every way out of this screen: a monitor click, the home logo, the swipe and
     * onDestroy.
     */
    Timer timeInKelvin4 =new Timer();
    /**
     * Per-slot view arrays; index i matches row i of slotIds and row i of queryBT.
     */
    private TextView[] wineName =new TextView[4];
    private Button[] Tmpstate=new Button[4];
    private ImageView[] deviceLable=new ImageView[4];
    private ImageView[] Power=new ImageView[4];
    private ImageView[] blueTooth=new ImageView[4];
    private ImageView[]  bondWine=new ImageView[4];
    private ImageView[] myFav=new ImageView[4];
    /**
     * The layout, its swipe area and, per slot, the ids of its wine name, label, battery, link
     * icon and temperature button; MyKelvin, MyKelvin2 and MyKelvin3 set their own, up to four.
     */
    protected int layoutId=R.layout.activity_my_kelvin4;
    protected int kelvinId=R.id.kelvin4;
    protected int[][] slotIds={
            {R.id.wineNameInMykelvin4,R.id.deviceLableInMykelvin4,R.id.bbatteryInMykelvin4,R.id.blueToothInMyKelvin4,R.id.TmpStateToMonitorInKelvin4},
            {R.id.wineNameInMykelvin42,R.id.deviceLableInMykelvin42,R.id.bbatteryInMykelvin42,R.id.blueToothInMyKelvin42,R.id.TmpStateToMonitorInKelvin42},
            {R.id.wineNameInMykelvin43,R.id.deviceLableInMykelvin43,R.id.bbatteryInMykelvin43,R.id.blueToothInMyKelvin43,R.id.TmpStateToMonitorInKelvin43},
            {R.id.wineNameInMykelvin44,R.id.deviceLableInMykelvin44,R.id.bbatteryInMykelvin44,R.id.blueToothInMyKelvin44,R.id.TmpStateToMonitorInKelvin44}};
    GestureAnim gt=new GestureAnim();
    /**
     * Tick counter the timer keeps in 1 to 20. The handler switches a link icon to lanyaweilianjie
     * only when it reads 20, so on about one tick in twenty, roughly once a minute at the 3 s
     * period.
     */
    int number=1;
    public  int[ ] imageIds=new int[]{R.mipmap.huisemiaobiankongxindaodajiao,R.mipmap.xiaoshenhong,
            R.mipmap.xiaomeihong,R.mipmap.xiaohulan,R.mipmap.xiaonenlv,R.mipmap.xiaojuhuang};
    /**
     * Indexed by getPower from 0 to 10, mapping pairs of values to one image: 0 to 2 give
     * dianchi1, 3 and 4 dianchi3, 5 and 6 dianchi5, 7 and 8 dianchi8, 9 and 10 dianchi10; for
     * example power 4 shows dianchi3.
     */
    public  int[ ] powerIds=new int[]{R.mipmap.dianchi1,R.mipmap.dianchi1,R.mipmap.dianchi1,R.mipmap.
            dianchi3,R.mipmap.dianchi3,R.mipmap.dianchi5,R.mipmap.dianchi5,R.mipmap.dianchi8,
            R.mipmap.dianchi8,R.mipmap.dianchi10,R.mipmap.dianchi10};
    /* 检验是否连接的监听 */
    private final ServiceConnection mServiceConnection =new ServiceConnection(){
        // Until this runs, and again after onServiceDisconnected, scanleSevrice is null, so
        // testSevriceConnect and the services-discovered branch of the receiver depend on the
        // binding being live.
        public void onServiceConnected(ComponentName componentName,IBinder service) {
            scanleSevrice=((ScanSevrice.LocalBinder)service).getService();
            System.out.println("scanleSevrice初始化成功");
            // If the service cannot start Bluetooth, the whole screen closes.
            if(!scanleSevrice.initialize()){
                System.out.println("Unable to initialize Bluetooth");
                finish();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            scanleSevrice=null;
        }
    };
    /**
     * Map keys for the per-service and per-characteristic entries built in displayGattServices.
     */
    private final String LIST_NAME ="NAME";
    private final String LIST_UUID ="UUID";
    /**
     * One inner list per GATT service in the order the service returned them, each holding that
     * service's characteristics. displayGattServices replaces it on the main thread; testSend
     * reads entry 3 from a worker thread and then clears it.
     */
    public  ArrayList<ArrayList<BluetoothGattCharacteristic>>
            mGattCharacteristics=new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
    /**
     * myWineIdealTmp is filled once from the database in onCreate. changeTmp is refreshed on every
     * tick in either kedu mode, fchangeTmp only in mode 2. testSend builds its limits from
     * myWineIdealTmp and changeTmp.
     */
    private int[] myWineIdealTmp=new int[4];
    private int[] changeTmp=new int[4] ;
    private int[] fchangeTmp=new int[4];
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        myDbHelper = new DbHelper(MyKelvin4.this);
        backLast=( ImageView)findViewById(R.id.home_logo);
        for(int i=0;i<slotIds.length;i++){
            wineName[i]=(TextView) findViewById(slotIds[i][0]);
            deviceLable[i]=(ImageView) findViewById(slotIds[i][1]);
            Power[i]=(ImageView)findViewById(slotIds[i][2]);
            blueTooth[i]=(ImageView)findViewById(slotIds[i][3]);
            Tmpstate[i] =(Button)findViewById(slotIds[i][4]);
        }
        myBtDevice =myDbHelper.queryBT();
        // This needs a row from queryBT for every slot, or get throws. Each label value must index
        // imageIds (0 to 5) and each power value must index powerIds (0 to 10).
        for(int i=0;i<slotIds.length;i++){
            deviceLable[i].setImageResource(imageIds[myBtDevice.get(i).getLable()]);
            Power[i].setImageResource(powerIds[myBtDevice.get(i).getPower()]);
            myWineIdealTmp[i]=myBtDevice.get(i).getIdealtemp();
        }
        // onTouch detects the swipe on this container. It returns true, so the container keeps
        // receiving the move and up events of each gesture.
        LinearLayout layout = (LinearLayout) findViewById(kelvinId);
        layout.setOnTouchListener(MyKelvin4.this);
        // This loop indexes the four-element view arrays by row, so together with the loop above
        // it needs exactly four rows. A slot counts as active when getWinename is non-null, but
        // its text shows getFWinename.
        for(int i=0;i< myBtDevice.size();i++){
            if( myBtDevice.get(i).getWinename()!=null){
                wineName[i].setText(""+ myBtDevice.get(i).getFWinename());
                // A final copy of i lets the listener keep this slot's index.
                final int j = i;
                Tmpstate[i].setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Main.kedu picks the detail screen: 1 opens Monitoring, 2 opens
                        // Fmonitoring. With any other value no connection is made and no screen
                        // opens, yet the index is still stored.
                        if(Main.kedu==1){
                            // The click handler and the receiver both run on the main thread, so
                            // PassData below finishes before any broadcast caused by this connect
                            // is handled.
                            testSevriceConnect(j);
                            Intent intent=new Intent(MyKelvin4.this,Monitoring.class);
                            intent.putExtra("wineName",myBtDevice.get(j).getWinename());
                            intent.putExtra("FwineName",myBtDevice.get(j).getFWinename());
                            intent.putExtra("wineMac",myBtDevice.get(j).getDeviceMac().toString());
                            intent.putExtra("frequency",4);
                            startActivity(intent);
                            // The timer is cancelled so no more ticks post updates to this
                            // closing screen; testSend finishes it once the limits are written.
                            // A cancelled Timer cannot be rescheduled.
                            timeInKelvin4.cancel();

                        }
                        if(Main.kedu==2){
                            testSevriceConnect(j);
                            Intent intent=new Intent(MyKelvin4.this,Fmonitoring.class);
                            intent.putExtra("wineName",myBtDevice.get(j).getWinename());
                            intent.putExtra("FwineName",myBtDevice.get(j).getFWinename());
                            intent.putExtra("wineMac",myBtDevice.get(j).getDeviceMac().toString());
                            intent.putExtra("frequency",4);
                            startActivity(intent);
                            timeInKelvin4.cancel();
                        }
                        // The stored index reaches the broadcast receiver, which stays registered
                        // until onDestroy.
                        PassData(j);
                    }
                });
            }else{
                wineName[i].setText(R.string.newkelvin_text12);
                Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.huiseyuan));
            }
        }
        // Created on the main thread, so ticks posted from the Timer thread are handled where
        // views may be changed. Each message 2 re-reads every row from the database rather than
        // reusing myBtDevice.
        final Handler myHandle=new Handler(){
            @SuppressLint("NewApi")
            public void handleMessage(Message msg){
                if(msg.what==2){
                    if(Main.kedu==1){
                        ArrayList<HaspairedBt> myDevice =myDbHelper.queryBT();
                        int[] idealTmp=new int[4];
                        float[] tmp=new float[4];
                        // Each row index must be below 4, the length of idealTmp, tmp and the slot
                        // arrays. The button shows the raw float with a degree sign, for example
                        // 13.5°.
                        for(int i=0;i<myDevice.size();i++){
                            idealTmp[i]=myDevice.get(i).getIdealtemp();
                            tmp[i]=myDevice.get(i).getTemp();
                            changeTmp[i] =myDevice.get(i).getChangeTmp();
                            Tmpstate[i].setText(""+tmp[i]+"°");
                            // A MAC found in Loading.myallbt, or an empty Loading.deviceallbt,
                            // sets lanyaweilianjie only on the tick where number is 20. Otherwise
                            // huiselanya is set on every tick.
                            if(Loading.myallbt.toString().contains(myDevice.get(i).getDeviceMac().toString())){
                                if(number==20){
                                    blueTooth[i].setImageResource(R.mipmap.lanyaweilianjie);
                                }
                            }else{
                                if(Loading.deviceallbt.toString().equals("[]")){
                                    if(number==20){
                                        blueTooth[i].setImageResource(R.mipmap.lanyaweilianjie);

                                    }
                                }else{
                                    blueTooth[i].setImageResource(R.mipmap.huiselanya);
                                }
                            }

                        }
                        // Emptying both lists after the icon pass means the next tick tests only
                        // entries added after this one.
                        Loading.deviceallbt.clear();
                        Loading.myallbt.clear();
                        for(int i=0;i<myDevice.size();i++){
                            if( myDevice.get(i).getWinename()!=null){
                                // The colour bands centre on idealTmp plus changeTmp. With ideal
                                // 12 and change 1 the centre is 13: above 14 gives hongseyuan, 11
                                // to 14 inclusive gives lvseyuanyuan, and below 11 gives
                                // lanseyuanyuan. Empty slots keep huiseyuan from onCreate.
                                if(tmp[i]>(idealTmp[i]+changeTmp[i])+1){
                                    Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.hongseyuan));
                                }else if(tmp[i]<=(idealTmp[i]+changeTmp[i])+1&&tmp[i]>=(idealTmp[i]+changeTmp[i])-2){
                                    Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.lvseyuanyuan));
                                }else if(tmp[i]<(idealTmp[i]+changeTmp[i])-2){
                                    Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.lanseyuanyuan));
                                }
                            }
                        }
                    }
                    if(Main.kedu==2){
                        ArrayList<HaspairedBt> myDevice =myDbHelper.queryBT();
                        int[] idealTmp=new int[4];
                        float[] tmp=new float[4];
                        for(int i=0;i<myDevice.size();i++){
                            // Mode 2 reads getFIdealtemp, getFah and getFChangeTmp instead, and
                            // its bands are twice as wide, +2 and -4 around the centre.
                            idealTmp[i]=myDevice.get(i).getFIdealtemp();
                            tmp[i]= myDevice.get(i).getFah();
                            fchangeTmp[i]=myDevice.get(i).getFChangeTmp();
                            changeTmp[i]=myDevice.get(i).getChangeTmp();
                            Tmpstate[i].setText(""+tmp[i]+"°");
                            if(Loading.myallbt.toString().contains(myDevice.get(i).getDeviceMac().toString())){
                                if(number==20){
                                    blueTooth[i].setImageResource(R.mipmap.lanyaweilianjie);
                                }
                            }else{
                                if(Loading.deviceallbt.toString().equals("[]")){
                                    if(number==20){
                                        blueTooth[i].setImageResource(R.mipmap.lanyaweilianjie);
                                    }
                                }else{
                                    blueTooth[i].setImageResource(R.mipmap.huiselanya);
                                }
                            }

                        }
                        Loading.deviceallbt.clear();
                        Loading.myallbt.clear();
                        for(int i=0;i<myDevice.size();i++){
                            if( myDevice.get(i).getWinename()!=null){
                                // With ideal 54 and fchange 2 the centre is 56: above 58 gives
                                // hongseyuan, 52 to 58 gives lvseyuanyuan, and below 52 gives
                                // lanseyuanyuan.
                                if(tmp[i]>(idealTmp[i]+fchangeTmp[i])+2){
                                    Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.hongseyuan));
                                }else if(tmp[i]<=(idealTmp[i]+fchangeTmp[i])+2&&tmp[i]>=(idealTmp[i]+fchangeTmp[i])-4){
                                    Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.lvseyuanyuan));
                                }else if(tmp[i]<(idealTmp[i]+fchangeTmp[i])-4){
                                    Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.lanseyuanyuan));
                                }
                            }
                        }
                    }
                }
            }
        };
        backLast.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Leaves for JumpMain, stopping the refresh before finishing so no tick updates
                // this screen after it closes.
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                startActivity(new Intent(MyKelvin4.this,JumpMain.class));
                timeInKelvin4.cancel();
                MyKelvin4.this.finish();
            }
        });
        // Zero delay makes the first refresh run at once; after that it repeats every 3000 ms
        // until cancel.
        timeInKelvin4.schedule(new TimerTask(){
            public void run(){
                myHandle.sendEmptyMessage(2);
                // Wraps from 20 back to 1, so number stays in 1 to 20.
                number++;
                if(number>20){
                    number=1;
                }
            }
        },0,3000);
    }
    /**
     * Starts a connection to the slot's stored MAC. The resulting services-discovered broadcast is
     * what leads to testSend.
     */
    public void testSevriceConnect(int index
    ){
        scanleSevrice.connect( myBtDevice.get(index).getDeviceMac());
    }
    /**
     * Runs on a new thread so the sleeps do not block the main thread. It sends the slot's limits
     * as two 14-byte frames, then disconnects and closes the screen.
     */
    private void testSend(final int i){
        new Thread(){
            @SuppressLint("NewApi")
            @Override
            public void run(){
                try {
                    // Waits 1.5 s before reading mGattCharacteristics, which displayGattServices
                    // filled just before this thread started.
                    sleep(1500);
                    System.out.println("mGattCharacteristics.size()="+ mGattCharacteristics.size());
                    // The limits use the same bounds as the mode 1 colour bands. With ideal 12 and
                    // change 1, high is 14 and low is 11, each turned into the four bytes
                    // float2ByteArray returns.
                    byte[] high= DataUtil.float2ByteArray(myWineIdealTmp[i]+1+changeTmp[i]);
                    byte[] low= DataUtil.float2ByteArray(myWineIdealTmp[i]-2+changeTmp[i]);
                    // If fewer than four services were found, the thread ends without writing,
                    // disconnecting or finishing.
                    if( mGattCharacteristics.size()>=4){
                        // Uses the first characteristic of the fourth service. get(0) throws if
                        // that service has none, and the catch below ends the thread.
                        BluetoothGattCharacteristic characteristic =  mGattCharacteristics.get(3).get(0);
                        characteristic.getUuid();
                        scanleSevrice. setCharacteristicNotification(characteristic, true);
                        byte[] cmd1= {0x55,0xAA-0x100,0x0E,0x02,0xFF-0x100,0xFF-0x100,0x01,0x04,
                                0x41,0xF0-0x100,0x00,0x00,0x3C,0x2D};
                        byte[] cmd2= {0x55,0xAA-0x100,0x0E,0x02,0xFF-0x100,0xFF-0x100,
                                0x01,0x03,0x41,0x90-0x100,0x00,0x00,0xDD-0x100,0x82-0x100};
                        // Bytes 8 to 11 of each frame are replaced by the limit's four bytes.
                        // Bytes 12 and 13 then take the two bytes of DataUtil.getCRC1021 over the
                        // first 12 bytes, so the checksum must be computed after the limit is
                        // copied in.
                        cmd1[8]=high[0];
                        cmd1[9]=high[1];
                        cmd1[10]=high[2];
                        cmd1[11]=high[3];
                        byte[] CRC1=DataUtil.charToByte(DataUtil.getCRC1021(cmd1, 12));
                        cmd1[12]=CRC1[0];
                        cmd1[13]=CRC1[1];
                        cmd2[8]=low[0];
                        cmd2[9]=low[1];
                        cmd2[10]=low[2];
                        cmd2[11]=low[3];
                        byte[] CRC2 =DataUtil.charToByte(DataUtil.getCRC1021(cmd2, 12));
                        cmd2[12]=CRC2[0];
                        cmd2[13]=CRC2[1];
                        // The high frame goes first, then the low one, with 200 ms pauses. The
                        // list is cleared so a later run cannot reuse these characteristics.
                        scanleSevrice.writeLlsAlertLevel(2,cmd1);
                        sleep(200);
                        scanleSevrice.writeLlsAlertLevel(2,cmd2);
                        sleep(200);
                         mGattCharacteristics.clear();
                        scanleSevrice.disconnect();
                        MyKelvin4.this.finish();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }.start();

    }
    @Override
    protected void onResume(){
    super.onResume();
    System.out.println("onResume");
    Intent gattServiceIntent = new Intent(MyKelvin4.this,ScanSevrice. class);
    // Binding here starts the service if needed. The receiver, registered once in onCreate, lets
    // GATT broadcasts reach this screen until it is destroyed.
    bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
     System.out.println("\u05b4\u05b4执行bondsevrice");
}
    @Override
    protected void onDestroy(){
        super.onDestroy();
        timeInKelvin4.cancel();
        unbindService(mServiceConnection);
        unregisterReceiver(mGattUpdateReceiver);
        if(myDbHelper != null) {
            myDbHelper.close();
        }

    }
// 监听得到的连接信息
   private   final BroadcastReceiver mGattUpdateReceiver=new BroadcastReceiver(){
        // Only the services-discovered action does work; the connected, disconnected and data
        // actions are just logged.
        public void onReceive(Context context,Intent intent){
            final String action =intent.getAction();
            // recvNum is 0 until a slot is clicked, so a discovery broadcast arriving before any
            // click targets slot 0.
            int deviceIndex=MyKelvin4.this.recvNum;
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)){
                System.out.println("ACTION_GATT_CONNECTED"+ 123);
            } else if("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)){
                System.out.println("ACTION_GATT_DISCONNECTED");
            }else if("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)){
                // The characteristic list is rebuilt before testSend starts, so the worker reads
                // this device's services.
                displayGattServices( scanleSevrice.getSupportedGattServices());
                System.out.println("ACTION_GATT_SERVICES_DISCOVERED");
                testSend(deviceIndex);
            }else if("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)){
                System.out.println("ACTION_DATA_AVAILABLE");
            }
        }
    };
    /**
     * The four action strings must match the ones onReceive compares, or those broadcasts never
     * arrive.
     */
    private static IntentFilter makeGattUpdateIntentFilter(){
        final IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }
    int recvNum;
    /**
     * Records the clicked slot for the receiver's later testSend call.
     */
    private int PassData(int index){
        recvNum=index;
        return recvNum;
    }
    @SuppressLint("NewApi")
    private void displayGattServices(List<BluetoothGattService> gattServices){
        // A null service list returns early and leaves the previous mGattCharacteristics in place.
        if(gattServices== null) return;
        String uuid=null;
        String unknownServiceString =""+ getResources().getString( R.string.unknown_service);
        String unknownCharaString =""+ getResources().getString(R.string.unknown_characteristic);
        ArrayList<HashMap<String ,String>> gattServiceData=new ArrayList<HashMap<String, String>>();
        ArrayList<ArrayList<HashMap<String ,String>>> gattCharacteristicData=new ArrayList<ArrayList<HashMap<String, String>>>();
        // A fresh outer list replaces the old one rather than appending, so index 3 always refers
        // to the latest discovery.
        mGattCharacteristics=new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
        //遍历服务
        for(BluetoothGattService gattService:gattServices){
            HashMap<String ,String> currentServiceData=new HashMap<String, String>();
            uuid=gattService.getUuid().toString();
            currentServiceData.put(LIST_NAME, SampleGattAttributes.lookup(uuid,unknownServiceString));
            currentServiceData.put(LIST_UUID, uuid);
            gattServiceData.add(currentServiceData);
            ArrayList<HashMap<String ,String>>gattCharacteristicGroupData= new ArrayList<HashMap<String, String>>();
            List<BluetoothGattCharacteristic> gattCharacteristics =gattService.getCharacteristics();
            ArrayList<BluetoothGattCharacteristic>charas=new ArrayList<BluetoothGattCharacteristic>();
            //遍历每个服务中的特征
            for(BluetoothGattCharacteristic gattCharacteristic:gattCharacteristics){
                charas.add(gattCharacteristic);
                HashMap<String ,String> currentCharaData= new HashMap<String, String>();
                uuid= gattCharacteristic.getUuid().toString();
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
       gt.createVelocityTracker(event);
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                System.out.println("滑动点击");
                gt.xDown=event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("滑动开始");
                gt.xMove=event.getRawX();
                // Positive distance means a rightward drag. For example, down at x 100 and move at
                // x 300 gives 200, which passes the 150 limit if the speed from getScrollVelocity
                // exceeds 200.
                int distanceX =(int)(gt.xMove-gt.xDown);
                int xSpeed=gt.getScrollVelocity();
                // isFinishing stops later move events in the same drag from starting JumpMain
                // again after finish has been called.
                if(distanceX>150&&xSpeed>200&&!isFinishing()){
                    overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                    startActivity(new Intent(MyKelvin4.this, JumpMain.class));
                    timeInKelvin4.cancel();
                    MyKelvin4.this.finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                System.out.println("滑动停止");
                // The tracker is released at the end of every gesture; createVelocityTracker is
                // called again on the next event.
                gt.recycleVelocityTracker();
             break;
            default:
                break;
        }
        return true;
    }
}
