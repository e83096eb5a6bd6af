/*
 * Lets the user pick one of six colour labels for the Bluetooth device being paired, then connects
 * to it, sends the chosen label in a checksummed packet and saves the device to the local
 * database. onCreate works out which labels are free from the labels already stored for paired
 * devices and preselects the lowest free one. The popup opened from popBtn lets the user switch to
 * another free label. The Yes button asks the bound ScanSevrice to connect, and the GATT
 * broadcasts drive the rest: on service discovery the code opens NewKelvinBondWine, indexes the
 * characteristics and starts a worker thread that writes the packet, stores the device and
 * finishes. clickNumInt and clickNumByte carry the chosen label from the UI to that thread.
 */
package com.torvitia.activity.activity;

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
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.dbconvert.DataUtil;
import com.torvitia.activity.dbconvert.SampleGattAttributes;
import com.torvitia.activity.model.HaspairedBt;
import com.torvitia.activity.sevrice.ScanSevrice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class NewKelvinFirst  extends Activity{
   
   /**
    * Holds the most recently created instance, assigned in onCreate, so other classes can reach it
    * statically.
    */
   public static NewKelvinFirst newKelinFirst;
   Button    BtnNo,BtnYes;
   Context    context;
   private PopupWindow popupWindow;
   TextView  deviceName,cheninblanc,serialDevice,serialDevice2,colour,textconnect;
   ImageView  nolablelong,xiaobaise,xiaoshenhong,xiaomeihong,xiaohulan,xiaonenlv,xiaojuhuang;
   byte[] recvByte = null;
   
   DbHelper myDbHelper = null;
   private ArrayList<HaspairedBt> myBts=null;
   DbHelper myDbhelper = null;
   /**
    * Both lists are read from Main.main when this object is constructed, so Main.main must already
    * be set by then; element 0 is the device that the Yes button connects to and that TestSend
    * stores.
    */
   public  ArrayList<BluetoothDevice> BeingToBond = Main.main.UnpairBtInMain2;
   ArrayList<BluetoothDevice>BeingtoHasPairedBt =   Main.main.UnpairBtInMain2;
   
   
   //存放在label里面的数据 
   public static ArrayList<Integer> number2 = new ArrayList<Integer>();
   /**
    * Index of the chosen label, 0 to 5; clickNumByte keeps the same value as a byte, and TestSend
    * copies that byte into the packet.
    */
   public int clickNumInt=0;
   byte clickNumByte=0;
   
   //可变的数据
   public ArrayList<Integer>number = new ArrayList<Integer>();
   
   
   int numberByte=0;
   
   /**
    * Each flag is set to 1 in onCreate when its label is already used by a paired device; the
    * matching popup click handler then ignores clicks.
    */
   int bai=0;
   int shenhong = 0;
   int meihong = 0;
   int hulan = 0;
   int nenlv = 0;
   int juhuang = 0;
   
   private final String LIST_NAME = "NAME";
   private final String LIST_UUID = "UUID";
   public ScanSevrice scanleSevrice;
   /**
    * Holds one inner list per discovered GATT service, in the order the service returned them.
    * displayGattServices fills it, and TestSend reads it and then clears it.
    */
   private ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics =
           new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
   
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.newkeilvinfirst);
      // The receiver is registered here and unregistered only in onDestroy, so GATT broadcasts are
      // still handled while the activity is paused.
      registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
      context = this;
      
      newKelinFirst = this;
      
      myDbHelper = new DbHelper(this);
      
      /** 字体切换------------------**/
      Typeface type =Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Roman.ttf");
      
      cheninblanc = (TextView)findViewById(R.id.cheninblanc);
      deviceName = (TextView)findViewById(R.id.DeviceNameInFirst);
      cheninblanc.setTypeface(type); 
      deviceName.setTypeface(type);
      
      serialDevice = (TextView)findViewById(R.id.SerialDevice);
      serialDevice2 = (TextView)findViewById(R.id.SerialDevice2);
      serialDevice.setTypeface(type);
      serialDevice2.setTypeface(type);
      colour = (TextView)findViewById(R.id.colour);
      colour.setTypeface(type);
      textconnect = (TextView)findViewById(R.id.textconnect);
      textconnect.setTypeface(type);
      
      
      
      nolablelong = (ImageView)findViewById(R.id.nolablelong);
      BtnYes = (Button) findViewById(R.id.btnConnectFirstYes);//确定按钮
      BtnNo =(Button)findViewById(R.id.btnConnectNo);//取消返回主界面
      /**
       * 获取popwindow按钮中的所有的标签
       */
      LayoutInflater lnf = getLayoutInflater();
      // The popup view is inflated once and reused by every PopupWindow that popBtn opens, so the
      // label views keep their colour filters between openings.
      final View popupWindow_view = lnf.inflate(R.layout.popuplable, null, false);
      /** ##############找到标签id**/
      xiaobaise = (ImageView)popupWindow_view.findViewById(R.id.nolablelong1);
      xiaoshenhong = (ImageView)popupWindow_view.findViewById(R.id.nolablelong2);
      xiaomeihong = (ImageView)popupWindow_view.findViewById(R.id.nolablelong3);
      xiaohulan = (ImageView)popupWindow_view.findViewById(R.id.nolablelong5);
      xiaonenlv = (ImageView)popupWindow_view.findViewById(R.id.nolablelong6);
      xiaojuhuang = (ImageView)popupWindow_view.findViewById(R.id.nolablelong7);
      
      /** 事件监听----------------**/
      BtnNo.setOnClickListener(new MyNoOnClickListener());
      BtnYes.setOnClickListener(new MyYesOnClickListener());
      
      //加载默认的数据
      for(int i=0;i<6;i++){
        // Starts with all six label indices, 0 to 5, in ascending order.
        number.add(i);
      }
      System.out.println("number"+number);
      
      // number2 is static and shared by every instance, so it is emptied before this instance
      // fills it from the database.
      number2.clear();
      myDbhelper =new DbHelper(this);
      
      myBts = myDbHelper.queryBT();
      
        for(int i=0;i<myBts.size();i++){
           int nn= myBts.get(i).getLable();
           number2.add(nn);
        }
        System.out.println("number2"+number2);
        
        // Leaves only the free labels, still in ascending order. For example, if stored labels are
        // 0 and 2, number becomes [1, 3, 4, 5].
        number.removeAll(number2);
        
        System.out.println("number"+number);
        

      // With bb paired devices the text shows bb+1. For example, two stored devices give "3"
      // between the two string resources.
      if(myDbHelper.queryBT().size()>0){
         int bb = myDbHelper.queryBT().size();
         int tt = bb+1;
           String  string = String.format(getResources().getString(R.string.newkelvin_text9)+" "+tt+" "+getResources().getString(R.string.newkelvin_text10));
            
         serialDevice.setText(string);
         serialDevice2.setText(R.string.newkelvin_text11);
        }
      
      // If all six labels are already used, there is no label to give, so the screen answers No.
      if(number.isEmpty()){
            // performClick runs MyNoOnClickListener at once, which opens JumpMain and finishes.
            // The return is needed because number.get(0) below would throw on an empty list.
            BtnNo.performClick();
            return;
      }
      // Preselects the lowest free label. With number = [1, 3, 4, 5], only the second branch
      // matches: clickNumInt becomes 1, clickNumByte becomes 0x01, and the preview shows the
      // xiaoshenhong image.
      if(number.get(0).equals(0)){
            clickNumInt = 0;
            clickNumByte = (byte) 0x00;
            nolablelong.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiaobaise));
      }if(number.get(0).equals(1)){
            clickNumInt = 1;
            clickNumByte = (byte) 0x01;
            nolablelong.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiaoshenhong));
      }if(number.get(0).equals(2)){
            clickNumInt = 2;
            clickNumByte = (byte) 0x02;
            nolablelong.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiaomeihong));
      }if(number.get(0).equals(3)){
          clickNumInt = 3;
          clickNumByte = (byte) 0x03;
          nolablelong.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiaohulan));
      }if(number.get(0).equals(4)){
          clickNumInt = 4;
          clickNumByte = (byte) 0x04;
          nolablelong.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiaonenlv));
      }if(number.get(0).equals(5)){
          clickNumInt = 5;
          clickNumByte = (byte) 0x05;
          nolablelong.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiaojuhuang));
      }
      
      
      // Every used label gets a translucent black filter and its flag set to 1. For example,
      // stored labels 0 and 2 darken xiaobaise and xiaomeihong and set bai and meihong.
      for(int i=0;i<number2.size();i++){
         if(number2.get(i)==0){
            xiaobaise.setColorFilter(Color.parseColor("#99000000"));
            bai = 1;
         }if(number2.get(i)==1){
            xiaoshenhong.setColorFilter(Color.parseColor("#99000000"));
            shenhong = 1;
         }if(number2.get(i)==2){
            xiaomeihong.setColorFilter(Color.parseColor("#99000000"));
            meihong = 1;
         }if(number2.get(i)==3){
            xiaohulan.setColorFilter(Color.parseColor("#99000000"));
            hulan = 1;
         }if(number2.get(i)==4){
            xiaonenlv.setColorFilter(Color.parseColor("#99000000"));
            nenlv = 1;
         }if(number2.get(i)==5){
            xiaojuhuang.setColorFilter(Color.parseColor("#99000000"));
            juhuang = 1;
         }
      
      }
      
      /** 标签点击事件--------------**/
      findViewById(R.id.popBtn).setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            //初始化popupWindow
            
            popupWindow = new PopupWindow(popupWindow_view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
            // 设置动画效果  --animation
            popupWindow.setAnimationStyle(R.style.AnimationFade);
            // 下拉弹出popuWndow
            
            popupWindow.showAsDropDown(v);
            
            //添加按键监听
            popupWindow_view.setOnTouchListener(new OnTouchListener() {
               
               @Override
               public boolean onTouch(View v, MotionEvent event) {
                  // A touch that reaches the popup's root view dismisses the popup. Returning
                  // false leaves the event unconsumed.
                  if (popupWindow != null && popupWindow.isShowing()) {
                     popupWindow.dismiss();
                     popupWindow =null;
                  }
                  return false;
               }
            });
            
            /** -小白色-标签点击事件**/
            xiaobaise.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                  // A taken label is ignored. Otherwise the choice and the preview image change,
                  // and the popup stays open. The other five handlers follow the same rule with
                  // their own flag and index.
                  if(bai!=1){
                     clickNumInt = 0;
                     clickNumByte=(byte) 0x00;
                     Log.i("tag", "click");
                     nolablelong.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiaobaise));
                  }
                  
               }
            });
            
            /** - 小深红色-标签点击事件 **/
            xiaoshenhong.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                  if(shenhong!=1){
                     clickNumInt = 1;
                     clickNumByte=(byte) 0x01;
                     Log.i("tag", "click");
                     nolablelong.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiaoshenhong));
                  }
                  
               }
            });
            
            /** - 小梅红色-标签点击事件 **/
            xiaomeihong.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                  if(meihong!=1){
                     clickNumInt = 2;
                     clickNumByte=(byte) 0x02;
                     Log.i("tag", "click");
                     nolablelong.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiaomeihong));
                  }
                  
               }
            });
            
            /** 小-湖蓝色-标签点击事件 **/
            xiaohulan.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                  if(hulan!=1){
                     clickNumInt = 3;
                     clickNumByte = (byte) 0x03;
                     Log.i("tag", "click");
                     nolablelong.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiaohulan));
                  }
                  
               }
            });
            
            /** 小-嫩绿色 **/
            xiaonenlv.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                  if(nenlv!=1){
                     clickNumInt = 4;
                     clickNumByte = (byte) 0x04;
                     Log.i("tag", "click");
                     nolablelong.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiaonenlv));
                  }
                  
               }
            });
            
            /** 小-橘黄色**/
            xiaojuhuang.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                  
                  if(juhuang!=1){
                     clickNumInt = 5;
                     clickNumByte = (byte) 0x05;
                     Log.i("tag", "click");
                     nolablelong.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiaojuhuang));
                  }
                  
               }
            });
            
         }
      });
   
   }
   
   
   /**Service start---------------------------**/
   
   protected void onResume() {
      super.onResume();
      System.out.println("onResume");
      // A resume after a pause binds again; the one unbind in onDestroy releases every bind.
      bindService(new Intent(this, ScanSevrice.class), mServiceConnection,Context.BIND_AUTO_CREATE);
      System.out.println("\u05b4执行bondsevrice");
   }

   /**
    * Releases what onCreate and onResume acquired: the broadcast receiver, the service binding and
    * the database helper.
    */
   protected void onDestroy() {
       super.onDestroy();
       unregisterReceiver(mGattUpdateReceiver);
       unbindService(mServiceConnection);
       scanleSevrice = null;
       if (myDbHelper != null)
           myDbHelper.close();
   }
   
   /**
    * Binding is asynchronous, so scanleSevrice stays null until onServiceConnected runs. Code that
    * calls the service depends on this having happened first.
    */
   private final ServiceConnection mServiceConnection = new ServiceConnection() {

       public void onServiceConnected(ComponentName componentName, IBinder service) {
           scanleSevrice = ((ScanSevrice.LocalBinder) service).getService();
           System.out.println("scanleSevrice初始化成功");
           // If the service cannot initialize Bluetooth, the activity closes instead of offering a
           // connection.
           if (!scanleSevrice.initialize()) {
               System.out.println("Unable to initialize Bluetooth");
               finish();
           }
       }

       public void onServiceDisconnected(ComponentName componentName) {
           scanleSevrice = null;
       }
       
   };
   
   /**
    * Needs scanleSevrice to be bound and BeingToBond to hold at least one device. The result
    * arrives later through mGattUpdateReceiver, not as a return value.
    */
   public void testSevriceConnect() {
        scanleSevrice.connect(BeingToBond.get(0).getAddress());//连接指定蓝牙分
    }

    /**
     * Only service discovery triggers work here. The other three actions just print a line.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
       @Override
       public void onReceive(Context context, Intent intent) {
           final String action = intent.getAction();
           if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
               System.out.println("ACTION_GATT_CONNECTED123");
           } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
               
               System.out.println("ACTION_GATT_DISCONNECTED");
           } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
               // Order matters: NewKelvinBondWine is started first, displayGattServices then
               // rebuilds mGattCharacteristics, and only after that does TestSend read it.
               Intent bondWineIntent = new Intent();
               bondWineIntent.setClass(NewKelvinFirst.this, NewKelvinBondWine.class);
               startActivity(bondWineIntent);
               displayGattServices(scanleSevrice.getSupportedGattServices());
               System.out.println("ACTION_GATT_SERVICES_DISCOVERED");
               TestSend();
           } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
               
               System.out.println("ACTION_DATA_AVAILABLE");
           }
       }
   };
   
   /**
    * Runs on a new thread, so the sleep and the database insert stay off the UI thread.
    */
   private void TestSend() {
      new Thread(){
         @Override
         public void run() {
            try {            
            System.out.println("mGattCharacteristics.size()="+mGattCharacteristics.size());
               // With fewer than four services nothing is written or stored and the activity stays
               // open.
               if (mGattCharacteristics.size() >= 4)
               {
                  // Uses the first characteristic of the fourth discovered service and turns on
                  // notifications for it before the write.
                  BluetoothGattCharacteristic llsind = mGattCharacteristics.get(3).get(0);
               
               UUID   testUuid =  llsind.getUuid();             
               System.out.println(testUuid);
               scanleSevrice.setCharacteristicNotification(llsind,true);
               byte[] packet = { (byte) 0x55, (byte) 0xAA, (byte) 0x0C, (byte) 0x02, (byte) 0xFF, (byte) 0x01,(byte) 0x01, (byte) 0x06,(byte) 0x04, (byte) 0x01, (byte) 0xDD, (byte) 0xF6 };
               // Byte index 8 carries the chosen label. For example, label 3 puts 0x03 there.
               packet[8] = clickNumByte;
               // The checksum covers the first 10 of the 12 bytes. Its two bytes then overwrite
               // the last two positions, so the checksum must be computed after index 8 is set.
               char[] crc = DataUtil.getCRC1021(packet, packet.length - 2);
               byte[] crcByte = DataUtil.charToByte(crc);

                  packet[packet.length - 2] = crcByte[0];
                  packet[packet.length - 1] = crcByte[1];

                  // The service receives the value 2 together with the finished 12-byte packet.
                  scanleSevrice.writeLlsAlertLevel(2,
                          packet);
                  System.out.println("发送数据成功" + clickNumByte);
                  // The list is emptied after the write, so the next TestSend finds nothing to
                  // send until another discovery fills it.
                  mGattCharacteristics.clear();
               // Waits one second after the write before saving the device and closing the
               // activity.
               sleep(1000);
               
               //存储进数据库
               ContentValues values=new ContentValues();//实例化记录
               // Only the name and MAC address of BeingToBond's first device are put into the row.
               values.put("deviceName", BeingToBond.get(0).getName().toString());//添加蓝牙名称
               values.put("deviceMac", BeingToBond.get(0).getAddress().toString());//添加mac地址
               myDbHelper.getReadableDatabase().insert("HasPairBt", null, values);//输入
               System.out.println("11111111111111111111111111111111111111111");
               System.out.println("BeingToBond"+BeingToBond.size());
               finish();
               }
               
            } catch (Exception e) {
               e.printStackTrace();
            }
         
            
         }
      }.start();
         
   }
   
   /**
    * Leaving without pairing opens JumpMain and closes this screen.
    */
   class MyNoOnClickListener implements OnClickListener{
      @Override
      public void onClick(View v) {
         Intent intent = new Intent();
         intent.setClass(NewKelvinFirst.this, JumpMain.class);
         startActivity(intent);
         finish();
      }
   }
   
   /**
    * Only starts the connection and shows a toast. Sending and saving happen later, when the
    * discovery broadcast arrives.
    */
   class MyYesOnClickListener implements OnClickListener{
      @Override
      public void onClick(View v) {
         
         
         testSevriceConnect();
         Toast.makeText(NewKelvinFirst.this,"connecting...",Toast.LENGTH_SHORT).show();
         
         
         
      }
   }
   
   
   
   /**
    * Uses the same four action strings that mGattUpdateReceiver compares against, so the two lists
    * must change together.
    */
   private static IntentFilter makeGattUpdateIntentFilter() {
       final IntentFilter intentFilter = new IntentFilter();
       intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
       intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
       intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
       intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
       return intentFilter;
   }
   /** 提供蓝牙gatt server代表**/
   
   private void displayGattServices(List<BluetoothGattService> gattServices) {
      // A null list returns early and leaves the previous mGattCharacteristics in place.
      if (gattServices == null)
          return;
      String unknownServiceString = getResources().getString(R.string.unknown_service);
      String unknownCharaString = getResources().getString(R.string.unknown_characteristic);
      ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<HashMap<String, String>>();
      ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData =
              new ArrayList<ArrayList<HashMap<String, String>>>();
      // A fresh outer list replaces the old one, so characteristics from an earlier discovery are
      // not mixed in.
      mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
      // 循环的提供所有的Service中，获得每一个Service的描述
      for (BluetoothGattService gattService : gattServices) {
          HashMap<String, String> currentServiceData = new HashMap<String, String>();
          String uuid = gattService.getUuid().toString();

          // Unknown UUIDs get the unknown_service or unknown_characteristic string as their name.
          currentServiceData.put(LIST_NAME, SampleGattAttributes.lookup(uuid, unknownServiceString));
          currentServiceData.put(LIST_UUID, uuid);
          gattServiceData.add(currentServiceData);

          ArrayList<HashMap<String, String>> gattCharacteristicGroupData =
                  new ArrayList<HashMap<String, String>>();
          // 对于每一个Service，同时将所有的Characteristic也发现了
          List<BluetoothGattCharacteristic> gattCharacteristics =
                  gattService.getCharacteristics();
          ArrayList<BluetoothGattCharacteristic> charas =
                  new ArrayList<BluetoothGattCharacteristic>();

          // 对Characteristic进行循环的访问和显示
          for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
              charas.add(gattCharacteristic);
              HashMap<String, String> currentCharaData = new HashMap<String, String>();
              uuid = gattCharacteristic.getUuid().toString();
              currentCharaData.put(LIST_NAME, SampleGattAttributes.lookup(uuid, unknownCharaString));
              currentCharaData.put(LIST_UUID, uuid);
              gattCharacteristicGroupData.add(currentCharaData);
          }
          // The position in mGattCharacteristics matches the service's position in gattServices,
          // which TestSend relies on when it takes index 3.
          mGattCharacteristics.add(charas);
          gattCharacteristicData.add(gattCharacteristicGroupData);
      }
   }
}
