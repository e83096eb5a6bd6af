/*
 * Lets the user pick one of two paired devices to bond a wine to, then writes that wine's
 * temperature limits to the device over Bluetooth LE. onCreate fills two device slots from
 * DbHelper, reads the wine passed in the launching intent, and starts a timer whose RefreshTask
 * posts to TempRefreshHandler every three seconds to redraw each slot's temperature and colour.
 * Tapping a slot's button saves the wine into that device's database row, asks ScanSevrice to
 * connect to its MAC, opens a monitoring screen and stores the slot index in recvNum. When the
 * services-discovered broadcast arrives, GattUpdateReceiver builds the shared mGattCharacteristics
 * list and starts SendTempThread, which writes two limit frames, disconnects and finishes the
 * screen.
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

public class ChangeBondList2 extends Activity {
    private final String LIST_NAME = "NAME";
    private final String LIST_UUID = "UUID";
    byte[] BondGlass;
    byte[] BondIcon;
    /**
     * Indexed by a device's getLable() value in onCreate, so the stored label must be between 0
     * and 5.
     */
    public int[] imageIds = new int[]{R.mipmap.huisemiaobiankongxindaodajiao, R.mipmap.xiaoshenhong, R.mipmap.xiaomeihong, R.mipmap.xiaohulan, R.mipmap.xiaonenlv, R.mipmap.xiaojuhuang};
    int idealc;
    int idealf;
    String name;
    /**
     * Indexed by getPower(), so power must be between 0 and 10; neighbouring values share an
     * image, for example power 4 maps to entry 4, the second dianchi3.
     */
    public int[] powerIds = new int[]{R.mipmap.dianchi1, R.mipmap.dianchi1, R.mipmap.dianchi1, R.mipmap.dianchi3, R.mipmap.dianchi3, R.mipmap.dianchi5, R.mipmap.dianchi5, R.mipmap.dianchi8, R.mipmap.dianchi8, R.mipmap.dianchi10, R.mipmap.dianchi10};
    private ArrayList<HaspairedBt> myBtDevices;
    private DbHelper myDbHelper;
    private ScanSevrice scanleSevrice;
    /**
     * Scheduled once in onCreate and cancelled on back, on a slot tap and in onDestroy; a
     * cancelled Timer cannot be scheduled again, so refreshing stops for the life of this screen.
     */
    Timer timeInChangeBondList2 = new Timer();
    /**
     * Offsets of the wine being bonded, taken from the intent; they stay 0 when the caller sends
     * no BondChangeTmp.
     */
    int changec = 0;
    int changef = 0;
    private TextView[] wineName = new TextView[2];
    private Button[] Tmpstate = new Button[2];
    private ImageView[] bondWine = new ImageView[2];
    private ImageView backLast;
    private ImageView deviceLable1;
    private ImageView deviceLable2;
    private ImageView Power1;
    private ImageView Power2;
    private ImageView[] myFav = new ImageView[2];
    /**
     * Per-slot offsets, re-read from the database on every refresh tick, unlike changec, which
     * belongs to the incoming wine.
     */
    int[] changc = new int[2];
    int[] changf = new int[2];
    HaspairedBt myWineQuaryVariable = null;
    private TextView chooseDevice;
    /**
     * Static, so every instance of this class shares it; outer index is the order in which
     * services were discovered, inner index the order of that service's characteristics.
     */
    public static ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics = new ArrayList<>();
    private final ServiceConnection mServiceConnection = new GattServiceConnection();

    /**
     * Stores the service instance for testSevriceConnect and SendTempThread; if the service cannot
     * initialise Bluetooth the screen closes.
     */
    class GattServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            scanleSevrice = ((ScanSevrice.LocalBinder) service).getService();
            System.out.println("scanleSevrice初始化成功");
            if (!scanleSevrice.initialize()) {
                System.out.println("Unable to initialize Bluetooth");
                finish();
            }
        }

        public void onServiceDisconnected(ComponentName componentName) {
            scanleSevrice = null;
        }
    }

    /**
     * Opens JumpMain and stops the refresh timer, but leaves this activity on the back stack.
     */
    class BackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Intent intent = new Intent(ChangeBondList2.this, JumpMain.class);
            startActivity(intent);
            timeInChangeBondList2.cancel();
        }
    }

    /* Shows each device's temperature and colours its button red (too warm), green (in range) or blue (too cold). */
    class TempRefreshHandler extends Handler {
        @SuppressLint({"NewApi"})
        public void handleMessage(Message msg) {
            // Only messages with what equal to 2, the value RefreshTask sends, trigger a redraw.
            if (msg.what == 2) {
                int i;
                TextView stateButton;
                // Branch 1 reads the Celsius fields, branch 2 the F-prefixed ones; any other
                // Main.kedu value leaves the slots as they are.
                if (Main.kedu == 1) {
                    int[] tmp = new int[2];
                    float[] temp = new float[2];
                    // Queried fresh on each tick so the latest stored reading is shown; the first
                    // loop sets every slot's text before the second loop colours it.
                    ArrayList<HaspairedBt> bt = myDbHelper.queryBT();
                    for (i = 0; i < bt.size(); i++) {
                        tmp[i] = bt.get(i).getIdealtemp();
                        temp[i] = bt.get(i).getTemp();
                        // The offset is kept per device in the field.
                        changc[i] = bt.get(i).getChangeTmp();
                        stateButton = Tmpstate[i];
                        stateButton.setText(temp[i] + "°");
                    }
                    for (i = 0; i < bt.size(); i++) {
                        // Slots without a bonded wine keep the grey background set in onCreate.
                        if (bt.get(i).getWinename() != null) {
                            // Example: ideal 12 and offset 1 give a green band of 11 to 14, so
                            // 14.5 is red, 11 is green and 10.9 is blue.
                            if (temp[i] > ((tmp[i] + 1) + changc[i])) {
                                Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.hongseyuan));
                            } else if (temp[i] <= (tmp[i] + 1) + changc[i] && temp[i] >= (tmp[i] - 2) + changc[i]) {
                                Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.lvseyuanyuan));
                            } else if (temp[i] < ((tmp[i] + changc[i]) - 2)) {
                                Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.lanseyuanyuan));
                            }
                        }
                    }
                }
                if (Main.kedu == 2) {
                    int[] tmp = new int[2];
                    float[] fahreh = new float[2];
                    ArrayList<HaspairedBt> bt2 = myDbHelper.queryBT();
                    for (i = 0; i < bt2.size(); i++) {
                        tmp[i] = bt2.get(i).getFIdealtemp();
                        fahreh[i] = bt2.get(i).getFah();
                        changf[i] = bt2.get(i).getFChangeTmp();
                        stateButton = Tmpstate[i];
                        stateButton.setText(fahreh[i] + "°");
                    }
                    for (i = 0; i < bt2.size(); i++) {
                        if (bt2.get(i).getWinename() != null) {
                            // The F-prefixed band is plus two and minus four around ideal plus
                            // offset; for ideal 54 and offset 2, 58.5 is red, 52 is green and 51
                            // is blue.
                            if (fahreh[i] > ((tmp[i] + changf[i]) + 2)) {
                                Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.hongseyuan));
                            } else if (fahreh[i] <= (tmp[i] + changf[i]) + 2 && fahreh[i] >= (tmp[i] + changf[i]) - 4) {
                                Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.lvseyuanyuan));
                            } else if (fahreh[i] < ((tmp[i] + changf[i]) - 4)) {
                                Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.lanseyuanyuan));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the Timer's background thread, so it only posts a message; the handler was created
     * in onCreate on the main thread, where the view updates then run.
     */
    class RefreshTask extends TimerTask {
        private final Handler myHandle;

        RefreshTask(Handler myHandle) {
            this.myHandle = myHandle;
        }

        public void run() {
            Message message = new Message();
            message.what = 2;
            myHandle.sendMessage(message);
        }
    }

    /**
     * Slot index of the last tapped device, written by PassData in the click handler and read by
     * GattUpdateReceiver when services are discovered.
     */
    int recvNum = 0;
    private final BroadcastReceiver mGattUpdateReceiver = new GattUpdateReceiver();

    /* Writes the upper (command 4) and lower (command 3) temperature limits to the device, then disconnects. */
    class SendTempThread extends Thread {
        private final int recvNum;

        SendTempThread(int recvNum) {
            this.recvNum = recvNum;
        }

        @SuppressLint({"NewApi"})
        public void run() {
            try {
                // Gives the connection time to settle after discovery before the first write.
                sleep(700);
                // The limits use the same band as the Celsius colouring in TempRefreshHandler,
                // ideal plus one and ideal minus two, shifted by the offset just bonded to the
                // device. Changing one without the other makes the button colour disagree with it.
                byte[] byte1 = DataUtil.float2ByteArray((idealc + 1) + changec);
                byte[] byte2 = DataUtil.float2ByteArray((idealc - 2) + changec);
                // Takes the first characteristic of the fourth discovered service, so
                // displayGattServices must have filled the list for this device first.
                BluetoothGattCharacteristic c1 = mGattCharacteristics.get(3).get(0);
                c1.getUuid();
                scanleSevrice.setCharacteristicNotification(c1, true);
                // Positions 8 to 11 of each frame are replaced by bytes 0 to 3 of the converted
                // limit, and positions 12 and 13 by the CRC over the first 12 bytes, so the CRC
                // must be computed after the limit is copied in.
                byte[] setTmp1 = new byte[]{0x55, (byte) 0xAA, 0x0E, 0x02, (byte) 0xFF, (byte) 0xFF, 0x01, 0x04, 0x41, (byte) 0xF0, 0x00, 0x00, 0x3C, 0x2D};
                byte[] setTmp2 = new byte[]{0x55, (byte) 0xAA, 0x0E, 0x02, (byte) 0xFF, (byte) 0xFF, 0x01, 0x03, 0x41, (byte) 0x90, 0x00, 0x00, (byte) 0xDD, (byte) 0x82};
                setTmp1[8] = byte1[0];
                setTmp1[9] = byte1[1];
                setTmp1[10] = byte1[2];
                setTmp1[11] = byte1[3];
                byte[] cc1 = DataUtil.charToByte(DataUtil.getCRC1021(setTmp1, 12));
                setTmp1[12] = cc1[0];
                setTmp1[13] = cc1[1];
                setTmp2[8] = byte2[0];
                setTmp2[9] = byte2[1];
                setTmp2[10] = byte2[2];
                setTmp2[11] = byte2[3];
                byte[] cc2 = DataUtil.charToByte(DataUtil.getCRC1021(setTmp2, 12));
                setTmp2[12] = cc2[0];
                setTmp2[13] = cc2[1];
                // The pauses space the two writes and leave time for the last one before the link
                // is dropped.
                scanleSevrice.writeLlsAlertLevel(2, setTmp1);
                sleep(200);
                scanleSevrice.writeLlsAlertLevel(2, setTmp2);
                sleep(500);
                // Clearing the shared list drops the characteristics of the device just written
                // before the next connection.
                mGattCharacteristics.clear();
                scanleSevrice.disconnect();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the services-discovered action does work; the other actions are logged.
     */
    class GattUpdateReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Copies the slot index at broadcast time and passes it on to testSend.
            int i = recvNum;
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                System.out.println("ACTION_GATT_CONNECTED123");
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                System.out.println("ACTION_GATT_DISCONNECTED");
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // Must run before testSend, since SendTempThread reads the list this call
                // rebuilds.
                displayGattServices(scanleSevrice.getSupportedGattServices());
                System.out.println("ACTION_GATT_SERVICES_DISCOVERED");
                testSend(i);
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                System.out.println("ACTION_DATA_AVAILABLE");
            }
        }
    }

    String winename = null;
    String fwinename = null;
    String flavour = null;
    String origin = null;
    String taste = null;
    String food = null;
    String common = null;
    String discover = null;

    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_kelvin2);
        // Registered here and unregistered in onDestroy, so broadcasts are received for the whole
        // life of the screen.
        registerReceiver(this.mGattUpdateReceiver, makeGattUpdateIntentFilter());
        this.myDbHelper = new DbHelper(this);
        this.backLast = (ImageView) findViewById(R.id.home_logo);
        this.wineName[0] = (TextView) findViewById(R.id.wineNameInMykelvin2);
        this.deviceLable1 = (ImageView) findViewById(R.id.deviceLableInMykelvin2);
        this.Power1 = (ImageView) findViewById(R.id.bbatteryInMykelvin2);
        this.Tmpstate[0] = (Button) findViewById(R.id.TmpStateToMonitorInKelvin2);
        this.wineName[1] = (TextView) findViewById(R.id.wineNameInMykelvin22);
        this.deviceLable2 = (ImageView) findViewById(R.id.deviceLableInMykelvin22);
        this.Power2 = (ImageView) findViewById(R.id.bbatteryInMykelvin22);
        this.Tmpstate[1] = (Button) findViewById(R.id.TmpStateToMonitorInKelvin22);
        this.chooseDevice = (TextView) findViewById(R.id.KelvinDevice2);
        this.backLast = (ImageView) findViewById(R.id.home_logo);
        this.chooseDevice.setText("Choose a Kelvin");
        this.myBtDevices = this.myDbHelper.queryBT();
        // Both branches set the label and battery images from entries 0 and 1, so the screen
        // expects at least two paired devices; a slot without a wine shows the prompt and a grey
        // button instead of its wine name.
        for (int i = 0; i < this.myBtDevices.size(); i++) {
            System.out.println("myBtDevices.get(i).getFWinename()==" + this.myBtDevices.get(i).getFWinename());
            if (this.myBtDevices.get(i).getWinename() == null) {
                this.wineName[i].setText("Select this Device");
                this.Tmpstate[i].setBackground(getResources().getDrawable(R.mipmap.huiseyuan));
                this.deviceLable1.setImageResource(this.imageIds[this.myBtDevices.get(0).getLable()]);
                this.Power1.setImageResource(this.powerIds[this.myBtDevices.get(0).getPower()]);
                this.deviceLable2.setImageResource(this.imageIds[this.myBtDevices.get(1).getLable()]);
                this.Power2.setImageResource(this.powerIds[this.myBtDevices.get(1).getPower()]);
            } else {
                this.deviceLable1.setImageResource(this.imageIds[this.myBtDevices.get(0).getLable()]);
                this.Power1.setImageResource(this.powerIds[this.myBtDevices.get(0).getPower()]);
                this.wineName[i].setText("" + this.myBtDevices.get(i).getFWinename());
                this.deviceLable2.setImageResource(this.imageIds[this.myBtDevices.get(1).getLable()]);
                this.Power2.setImageResource(this.powerIds[this.myBtDevices.get(1).getPower()]);
            }
        }
        // Final so the click listeners below can read the launching intent's extras when a slot is
        // tapped.
        final Intent recvIntent = getIntent();
        this.winename = (String) recvIntent.getSerializableExtra("BondWinename");
        this.fwinename = (String) recvIntent.getSerializableExtra("FBondWinename");
        this.flavour = (String) recvIntent.getSerializableExtra("BondFlavour");
        this.origin = (String) recvIntent.getSerializableExtra("BondOrigin");
        this.taste = (String) recvIntent.getSerializableExtra("BondTaste");
        this.food = (String) recvIntent.getSerializableExtra("BondFood");
        this.common = (String) recvIntent.getSerializableExtra("BondCommon");
        this.discover = (String) recvIntent.getSerializableExtra("BondDiscover");
        this.BondIcon = (byte[]) recvIntent.getSerializableExtra("BondIcon");
        this.BondGlass = (byte[]) recvIntent.getSerializableExtra("BondGlass");
        // Both ideal temperatures must be in the intent, because unboxing an absent Integer extra
        // throws NullPointerException.
        this.idealc = (Integer) recvIntent.getSerializableExtra("BondIdealtemp");
        this.idealf = (Integer) recvIntent.getSerializableExtra("FBondIdealtemp");
        // Only BondChangeTmp is checked; when it is present, FBondChangeTmp is expected too.
        if (recvIntent.getSerializableExtra("BondChangeTmp") != null) {
            this.changec = (Integer) recvIntent.getSerializableExtra("BondChangeTmp");
            this.changef = (Integer) recvIntent.getSerializableExtra("FBondChangeTmp");
        }
        System.out.println("changec=====" + this.changec);
        // Each listener captures its own index, which picks the device row, the MAC and the slot
        // number passed to PassData.
        for (int i = 0; i < this.myBtDevices.size(); i++) {
            final int index = i;
            this.Tmpstate[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    ContentValues values = new ContentValues();
                    // The two branches differ only in FBondWinename: the intent's value when
                    // present, otherwise the plain wine name; both also store the ideal
                    // temperatures as BondItemp and FBondItemp.
                    if (recvIntent.getSerializableExtra("FBondWinename") != null) {
                        values.put("BondWinename", winename);
                        values.put("FBondWinename", (String) recvIntent.getSerializableExtra("FBondWinename"));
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
                    } else {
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
                    // Overwrites the row whose deviceMac matches the tapped slot's device with the
                    // wine's fields.
                    myDbHelper.getReadableDatabase().update("HasPairBt", values, "deviceMac like ?", new String[]{myBtDevices.get(index).getDeviceMac()});
                    // Read back from the database so the monitoring screen gets the stored
                    // FBondWinename.
                    myWineQuaryVariable = DbHelper.queryBondWinemac(myDbHelper, myBtDevices.get(index).getDeviceMac());
                    System.out.println("HaspairedBt==" + myWineQuaryVariable);
                    // Needs scanleSevrice, set once onResume's bind has connected; in this class
                    // the flow resumes when the services-discovered broadcast reaches
                    // GattUpdateReceiver.
                    testSevriceConnect(myBtDevices.get(index).getDeviceMac());
                    if (Main.kedu == 1) {
                        Intent intent = new Intent(ChangeBondList2.this, Monitoring.class);
                        intent.putExtra("wineName", winename);
                        intent.putExtra("FwineName", myWineQuaryVariable.getFWinename());
                        intent.putExtra("wineMac", myBtDevices.get(index).getDeviceMac());
                        startActivity(intent);
                    }
                    if (Main.kedu == 2) {
                        Intent fIntent = new Intent(ChangeBondList2.this, Fmonitoring.class);
                        fIntent.putExtra("wineName", winename);
                        fIntent.putExtra("FwineName", myWineQuaryVariable.getFWinename());
                        fIntent.putExtra("wineMac", myBtDevices.get(index).getDeviceMac());
                        startActivity(fIntent);
                    }
                    // This records which device slot was tapped, so the broadcast handler hands it
                    // to SendTempThread.
                    PassData(index);
                    // SendTempThread finishes this screen once the limits are written.
                    timeInChangeBondList2.cancel();
                }
            });
        }
        this.backLast.setOnClickListener(new BackClickListener());
        final Handler myHandle = new TempRefreshHandler();
        // First refresh runs at once, then every 3000 ms.
        this.timeInChangeBondList2.schedule(new RefreshTask(myHandle), 0, 3000);
    }

    /**
     * Passes the device MAC to the bound service's connect call.
     */
    public void testSevriceConnect(String WineBondMac) {
        this.scanleSevrice.connect(WineBondMac);
    }

    /**
     * Runs the writes off the main thread, because SendTempThread sleeps between them.
     */
    private void testSend(final int recvNum) {
        new SendTempThread(recvNum).start();
    }

    protected void onResume() {
        super.onResume();
        System.out.println("onResume");
        // BIND_AUTO_CREATE starts the service if it is not running. The bind runs on every
        // resume.
        bindService(new Intent(this, ScanSevrice.class), this.mServiceConnection, BIND_AUTO_CREATE);
        System.out.println("执行bondsevrice");
    }

    /**
     * The action strings here must match those compared in GattUpdateReceiver, or the matching
     * branch never runs.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Stores the slot index in recvNum and returns it.
     */
    private int PassData(int data) {
        this.recvNum = data;
        return this.recvNum;
    }

    @SuppressLint({"NewApi"})
    private void displayGattServices(List<BluetoothGattService> list) {
        // A null list leaves mGattCharacteristics unchanged, so SendTempThread would still read
        // any list left from before.
        if (list != null) {
            String unknownServiceString = getResources().getString(R.string.unknown_service);
            String unknownCharaString = getResources().getString(R.string.unknown_characteristic);
            ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<>();
            ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData = new ArrayList<>();
            // Replaced rather than appended to, so service indices match only the device that was
            // just discovered.
            mGattCharacteristics = new ArrayList<>();
            for (BluetoothGattService gattService : list) {
                HashMap<String, String> currentServiceData = new HashMap<>();
                String uuid = gattService.getUuid().toString();
                // SampleGattAttributes.lookup supplies a name for each UUID, with the unknown
                // service or characteristic string passed as the fallback.
                currentServiceData.put(this.LIST_NAME, SampleGattAttributes.lookup(uuid, unknownServiceString));
                currentServiceData.put(this.LIST_UUID, uuid);
                gattServiceData.add(currentServiceData);
                ArrayList<HashMap<String, String>> gattCharacteristicGroupData = new ArrayList<>();
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<>();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    charas.add(gattCharacteristic);
                    HashMap<String, String> currentCharaData = new HashMap<>();
                    String uuid2 = gattCharacteristic.getUuid().toString();
                    currentCharaData.put(this.LIST_NAME, SampleGattAttributes.lookup(uuid2, unknownCharaString));
                    currentCharaData.put(this.LIST_UUID, uuid2);
                    gattCharacteristicGroupData.add(currentCharaData);
                }
                mGattCharacteristics.add(charas);
                gattCharacteristicData.add(gattCharacteristicGroupData);
            }
        }
    }

    /**
     * Undoes the bind from onResume and the receiver registration from onCreate, stops the timer
     * and closes the database helper.
     */
    protected void onDestroy() {
        super.onDestroy();
        unbindService(this.mServiceConnection);
        unregisterReceiver(this.mGattUpdateReceiver);
        this.timeInChangeBondList2.cancel();
        if (this.myDbHelper != null) {
            this.myDbHelper.close();
        }
        System.gc();
    }
}
