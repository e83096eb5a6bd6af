/*
 * Shows the live temperature of one paired device, chosen by the wineMac extra. The reading
 * appears as a digit readout, a rotating dial, a colour state and a heating or cooling time
 * estimate. A Timer posts message 291 every 3000 ms to a main-thread Handler, which re-reads the
 * device row and redraws everything against the ideal Fahrenheit value plus FChangeTmp. Tick 2
 * binds ScanSevrice and tick 3 connects; the services-discovered broadcast then runs testSend to
 * write the ideal temperature to the device. The dialogs update HasPairBt, set numChange so the
 * dial restarts from zero, and reconnect to send the new value.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

public class Fmonitoring extends Activity implements OnTouchListener {
    /**
     * Countdown widgets. jishizi is the tap target that starts the countdown, jishi holds the
     * running time in daojishitime, and jishicha cancels it. onCreate hides jishi and jishicha
     * until a countdown starts.
     */
    TextView daojishitime,jishiwenzi;
    LinearLayout  jishi,jishizi;
    ImageView jishicha;
    TextView wineName ;//酒的名字
    TextView wineIntroduce;//酒的介绍
    ImageView imageOutCircle,imageInlineCircle;//表盘
    ImageView moitoringlanya;//显示图片
    ImageView imagePower;//显示图片
    ImageView imageLable;//显示图片
    RelativeLayout changeColor;
    TextView wineTmpCurrent;
    TextView wineTmpCurrentxiaoshu;
    TextView wineTemOk;
    /**
     * Static reference set to this instance in onCreate; this class does not clear it.
     */
    public static Fmonitoring myFmonitor;//当前监控页面实例
    /**
     * Action of the broadcast sent on every second tick, with the extra "saomiao" set to 2.
     */
    public static final String ACTION_INTENT_SAOMIAO = "com.gzwd.saomiao";//扫描代表服务名字
    /**
     * Broadcast with the extra "ingmo": "1" in onCreate, and "0" when leaving through the back
     * button or the swipe.
     */
    public static final String ACTION_INTENT_TEST = "com.cjoy.temp";//通知是否在监控界面
    DbHelper myDbHelper = null;//获得myHelper
    /**
     * Drives the 3000 ms tick. It is cancelled when leaving through navigation, the
     * lost-connection dialog or onDestroy. A cancelled java.util.Timer cannot schedule again, so
     * the tick does not restart on this instance.
     */
    Timer time = new Timer();
    Bitmap OutCircle;
    Bitmap InlineCircle;
    Bitmap power;
    Bitmap powerLable;
    Bitmap lable;
    /**
     * Read once from the static WineInformation.WineNamePassToMini when the instance is created.
     */
    String mywineName = WineInformation.WineNamePassToMini;
    TextView  Change;                    //监控页面希望设置的温度变化值
    /**
     * Row from HasPairBt for winemac. It is re-queried on every tick together with
     * myWineQuaryVariable, which is loaded by the same query.
     */
    HaspairedBt myWineQuaryAll =null;//当前设备的配对信息
    HaspairedBt myWineQuaryVariable =null;//当前设备的配对信息
    ImageView IndicateFav;
    HeatList heattemp=null;
    HeatList heatitemp=null;
    CoolList cooltemp =null;
    CoolList coolitemp =null;
    Button InfoWineInfo;
    Button InfoChangeIdealTmp;
    Button InfoMyFav;
    WineInfo sqidealtemp=null;
    FavouriteList favouriteQuary=null;
    FavouriteList favouritename=null;
    FavouriteList favouritemac=null;
    TextView monitochangeidealtmptext;
    /****************滑动改变顏色********************/
    LinearLayout LablePower;
    LinearLayout titleChangeColor;
    /**
     * Change of the rounded Fahrenheit reading since the previous tick (ff minus ffFirst).
     * Multiplied by 10, it gives the dial step in degrees.
     */
    int tempDelta;
    //---------------------------
    private final String LIST_NAME = "NAME";
    private final String LIST_UUID = "UUID";
    /**
     * One inner list per GATT service, in discovery order, filled by displayGattServices. testSend
     * reads index 3 and clears the list after writing.
     */
    private ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics = new ArrayList<>();
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. testSevriceConnect and the
     * GATT receiver dereference it, so they need the bind started at tick 2 to have completed.
     */
    public ScanSevrice scanleSevrice;//蓝牙连接服务
    /**
     * Captured right after IndicateFav is set to GONE, so it holds View.GONE.
     */
    int hasFav = 0;//收藏标识的可见状态
    /**
     * Counts ticks while the device looks absent. At 20 ticks (60 s at 3 s per tick) the Bluetooth
     * icon changes, and at exactly 100 (300 s) the lost-connection dialog opens. A present tick
     * resets it to 0.
     */
    int lostnumber = 0; //定义失去连接次数
    //显示6种颜色
    private int[] imageIds = new int[]{//酒的颜色集合
            R.mipmap.xiaobaise,//白
            R.mipmap.xiaoshenhong,//深红
            R.mipmap.xiaomeihong,//玫红
            R.mipmap.xiaohulan,
            R.mipmap.xiaonenlv,//嫩绿
            R.mipmap.xiaojuhuang//橘黄
    };
    //电池电量对应的图片
    public int[] powerIds = new int[]{
            R.mipmap.baisedianchi1,//电池一格
            R.mipmap.baisedianchi1,
            R.mipmap.baisedianchi1,
            R.mipmap.baisedianchi3,//电池三格
            R.mipmap.baisedianchi3,
            R.mipmap.baisedianchi5,//电池5格
            R.mipmap.baisedianchi5,
            R.mipmap.baisedianchi8,//电池8格
            R.mipmap.baisedianchi8,
            R.mipmap.baisedianchi10,//电池10格
            R.mipmap.baisedianchi10
             };
    /**
     * Ideal Fahrenheit value for the current tick: the row's FItemp plus FChangeTmp.
     */
    int fidealTmp=0;//保存发送过来的加减后的温度值
    /**
     * Both start from the row. FChangeTmp is later replaced by the change dialog or a chosen
     * favourite, and is not re-read from the database on each tick.
     */
    int ChangeTmp =0;        //加减温度值  摄氏温度
    int FChangeTmp = 0;      //加减温度值  华氏温度
    /**
     * Static, so one countdown object is shared by every instance of this screen; it is replaced
     * each time a countdown starts.
     */
    private static MyCount countdown;
    /**
     * Angle in degrees at which the outer dial was left by the last animation; each tick animates
     * from here and adds its step. At 10 degrees per Fahrenheit degree, 140 means 14 degrees away
     * from the ideal.
     */
    float setstart = 0f;//旋转角度初始值
    int number;
    int number2;
    /**
     * ff is the current reading rounded half up. ffFirst is the previous one and is set to ff at
     * the end of every tick.
     */
    public static int ff;//当前温度 华氏 取整
    public static int ffFirst;//上一次的温度 华氏 取整
    /**
     * Number of Timer runs so far, incremented on the Timer thread before the message is posted.
     * The handler treats num == 1 as the first drawing of the dial.
     */
    int num = 0;//定时器执行次数
    /**
     * Set to 1 after a new ideal is chosen, so the next tick redraws the dial from zero; that tick
     * puts it back to 0.
     */
    int numChange = 0;//点击确定后旋转指针方法调用次数
    List<Float> aaArray = new ArrayList<>();
    GestureAnim gesture= new GestureAnim();
    Intent gattServiceIntent = null;
    float firstRotate;
    /**
     * Previous reading minus the ideal, in Fahrenheit degrees; it becomes an angle only on the
     * first tick or a reset tick.
     */
    float fanmitionfirst;                //当前温度与理想温度的差值，用于旋转度数
    TextView Adjusted =null;
    /**
     * CurrentIdealTmp is the Celsius ideal that testSend encodes. FCurrentChangeTmp and
     * FCurrentIdealTmp are the working values the change dialog steps by 1.
     */
    public int CurrentChangeTmp = 0;//返回出去的理想温度加减的度数后--摄氏度
    public int CurrentIdealTmp = 0;//返回出去的理想温度加减的度数后--摄氏度
    public int FCurrentChangeTmp = 0;//返回出去的理想温度加减的度数后--华氏度
    public int FCurrentIdealTmp = 0;//返回出去的理想温度加减的度数后--华氏度
    /**
     * Static copies of the row's Fahrenheit ideal and of the ideal plus the adjustment, refreshed
     * every tick; the change dialog also writes fmiddleNum.
     */
    public static int fitemp;//理想温度--华氏度
    public static int fmiddleNum;//中间温度--华氏度
    /**
     * Integer part (rounded down) and tenths digit of the current Fahrenheit reading, shown in two
     * separate TextViews.
     */
    int wineTmpxiaoshu;
    int wineTmpzhengshu ;
    int maxRotate;
    int minRotate;
    int colorLable;
    FastBlur fastBlur = new FastBlur();
    Bitmap blurBack = null;
    Drawable blurBackable = null;
    ImageView backlast;//back按钮
    /**
     * Last computed heating or cooling time, in hours. The lost-connection dialog shows heatHours
     * when it is non-zero, otherwise coolHours.
     */
    float heatHours;
    float coolHours;
    /**
     * True until the near-ideal alert has been shown once; nothing in this class sets it back to
     * true.
     */
    Boolean kaiguan=true;
    String winemac;
    String favWineName;
    FavlistAdapte favlist;
    EditText inputFavName;
    int txlenght;
    /**
     * dialog1 changes the ideal, dialog2 shows wine details, dialog3 saves and picks favourites,
     * and dialog4 reports a lost connection. All four are created at the end of onCreate.
     */
    MyAlertDialog dialog1;
    WineInfoDialog dialog2;
    CollectionFav dialog3;
    LostConnetionDialog dialog4;


    @SuppressLint({"NewApi", "HandlerLeak"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the custom title feature to be requested before setContentView, and its
        // layout to be set after it.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.fmonitoring);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.monitoractionbar);
        myDbHelper = new DbHelper(Fmonitoring.this);//获得数据库对象
        myFmonitor = this;
        Intent intent = getIntent();
        // Both name extras are compared below. FwineName is dereferenced with equals, so the
        // intent must carry it.
        String Winename = intent.getStringExtra("wineName");//获得收藏里面传过来的sqlite表的wineName
        String FavWinename =  intent.getStringExtra("FwineName");//获得收藏里面传过来的sqlite表的FavWineName
        winemac = intent.getStringExtra("wineMac");//获得收藏里面传过来的sqlite表的wineMac
        // Starts from the caller's value and grows by one per tick. Once it passes 3, the
        // countdown hint stops animating.
        frequency =     intent.getIntExtra("frequency",0);

        // Reused by every bindService call in this class.
        gattServiceIntent = new Intent(Fmonitoring.this, ScanSevrice.class);
        backlast = (ImageView)  findViewById(R.id.backToWineInfoInMonitor);
        changeColor = (RelativeLayout) findViewById(R.id.LinearChangecolor);
        titleChangeColor = (LinearLayout) findViewById(R.id.linearTitle);
        LablePower = (LinearLayout) findViewById(R.id.LablePowerInMonitor);
        imagePower = (ImageView) findViewById(R.id.IconPowerInMonitor);//显示电池
        imageLable = (ImageView) findViewById(R.id.IconLableInMonitor); //显示酒瓶图片
        wineName = (TextView) findViewById(R.id.txtWineNameInMonitor);//获取名字
        wineIntroduce = (TextView)findViewById(R.id.txtWineTemIntroduce); //获得酒的介绍
        imageOutCircle = (ImageView) findViewById(R.id.imageOutCircle);
        imageInlineCircle = (ImageView) findViewById(R.id.imageinlineCircle);
        moitoringlanya = (ImageView) findViewById(R.id.moitoringlanya);
        wineTmpCurrent = (TextView) findViewById(R.id.tmpCurrent);
        wineTmpCurrentxiaoshu = (TextView) findViewById(R.id.tmpCurrentxiaoshu);
        wineTemOk= (TextView) findViewById(R.id.tmpIsOk);
        InfoWineInfo = (Button) findViewById(R.id.btnInMoniToWineInfo);
        InfoChangeIdealTmp = (Button) findViewById(R.id.btnInMonitoChangeIdealTmp);
        monitochangeidealtmptext= (TextView) findViewById(R.id.monitochangeidealtmptext);
        InfoMyFav = (Button) findViewById(R.id.btnInMonitoMyfav);
        IndicateFav =(ImageView) findViewById(R.id.IndicateFav);
        IndicateFav.setVisibility(View.GONE);
        daojishitime= (TextView) findViewById(R.id.daojishitime);
        jishizi= (LinearLayout) findViewById(R.id.jishizi);
        jishiwenzi= (TextView) findViewById(R.id.jishiwenzi);
        jishi= (LinearLayout) findViewById(R.id.jishi);
        jishi.setVisibility(View.GONE);
        jishicha= (ImageView) findViewById(R.id.jishicha);
        jishicha.setVisibility(View.GONE);
        // 5 minutes and 0 seconds give downtime = (5*60+0)*1000 = 300000 ms, the value the field
        // already starts with. The handler, the click listeners and onFinish all test downtime ==
        // 300000 to mean no countdown is running.
        minute = Long.parseLong("5");//默认显示5分钟设置分钟
        second = Long.parseLong("0");//默认设置0秒
        downtime = (minute * 60 + second) * 1000;
        countdown = new MyCount(downtime, 1000);
        // Tells other components this screen is open; the back and swipe paths send "0".
        Intent intent1 = new Intent(ACTION_INTENT_TEST);//告诉其他组件已经在monitor
        intent1.putExtra("ingmo", "1");
        sendBroadcast(intent1);
        // Fade-in that draws attention to the countdown hint during the first three ticks.
        mAnimation= AnimationUtils.loadAnimation(this, R.anim.fadein);
        // Tapping the hint swaps it for the running time and the cancel icon, then starts a
        // five-minute countdown.
        jishizi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts only when idle. MyCount.onTick lowers downtime, so a second tap during a
                // run sees a different value and does nothing.
                if(downtime==300000){
                    jishizi.clearAnimation();
                    jishizi.setVisibility(View.GONE);
                    jishi.setVisibility(View.VISIBLE);
                    jishicha.setVisibility(View.VISIBLE);
                    daojishitime.setText("5:00");
                    // A fresh MyCount covering the full 300000 ms is built for every start.
                    countdown = new MyCount(downtime, 1000);//启动倒计时
                    countdown.start();
                }


            }
        });
        // Cancelling hides the running time and restores downtime to 300000, so the next tick
        // resumes the red, blue or green colouring.
        jishicha.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jishicha.setVisibility(View.GONE);
                jishi.setVisibility(View.GONE);
                jishizi.setVisibility(View.VISIBLE);
                countdown.cancel();
                downtime=300000;
            }
        });
       //添加监听事件
        InfoWineInfo.setOnClickListener(new MyWineInfoOnClickListener());
       InfoChangeIdealTmp.setOnClickListener(new MyChangeIdealTmpOnClickListener());
        InfoMyFav.setOnClickListener(new MyFavOnClickListener());
        hasFav = IndicateFav.getVisibility();//首先获得收藏标识的可见状态

        //将酒的名字，温度，lable，以及power显示出来
        myWineQuaryAll = DbHelper.queryBondWinemac(myDbHelper, winemac);
        System.out.println("myWineQuaryAll=="+myWineQuaryAll);
        favouritemac = DbHelper.querywinemac(myDbHelper,winemac);
        // If the two names match, the bound wine is shown under its own name. Otherwise the
        // favourite stored under FavWinename is looked up, its name is shown, and the favourite
        // marker becomes visible.
        if (FavWinename.equals(Winename)){
            wineName.setText(myWineQuaryAll.Winename);
        }else {
            favouritename =  DbHelper.queryFavwinename(myDbHelper,FavWinename);
            IndicateFav.setVisibility(View.VISIBLE);
            wineName.setText(favouritename.FavWinename);
        }
         // Worked example: a reading of 71.25 °F gives ffFirst 71 (half up), integer part 71
         // (down) and tenths Math.round(2.5f) = 3, shown as "71" and "3°". A reading of -3.4 shows
         // "-3" and "-4°".
         float juli = myWineQuaryAll.getFah();//华氏度
        //华氏度取整和取小数位
        BigDecimal decimal = new BigDecimal(juli);
        ffFirst = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();//四舍五入取整
         wineTmpzhengshu = decimal.setScale(0, BigDecimal.ROUND_DOWN).intValue();
         wineTmpxiaoshu = Math.round((juli - wineTmpzhengshu)*10);
        // colorLable indexes imageIds and power indexes powerIds below, so they must lie in 0..5
        // and 0..10.
        colorLable = myWineQuaryAll.getLable();//颜色
        int power = myWineQuaryAll.getPower();//电池
        //声明Bitmap,后面用它接收电池和lable的封面的Bitmap
        this.power = BitmapFactory.decodeResource(getResources(), R.mipmap.dianchi);
        lable = BitmapFactory.decodeResource(getResources(), R.mipmap.nolablelong0);
        OutCircle = BitmapFactory.decodeResource(getResources(), R.mipmap.kongyuan);
        InlineCircle = BitmapFactory.decodeResource(getResources(), R.mipmap.lvse);
        //监控页面温度更改后的背景图片
        Drawable right3 = getResources().getDrawable(R.mipmap.yuanj);
        Drawable right2 = getResources().getDrawable(R.mipmap.yuanj);
        Drawable right1 = getResources().getDrawable(R.mipmap.yuangou);
        String[] items = this.getResources().getStringArray(R.array.tmp_introduce);

        // ChangeTmp is the Celsius adjustment used at tick 2 to set CurrentIdealTmp; FChangeTmp is
        // the Fahrenheit adjustment used on screen.
        myWineQuaryVariable =  DbHelper.queryBondWinemac(myDbHelper, winemac);
        ChangeTmp =  myWineQuaryVariable.getChangeTmp();//获取其摄氏温度
        FChangeTmp =  myWineQuaryVariable.getFChangeTmp();//获取其华氏温度

        //当前页面各个Bitmap，更新到ImageView控件上
        imageLable.setImageResource(imageIds[colorLable]);//lable
        // powerIds maps battery levels 0 to 10 onto five images; for example, levels 3 and 4 both
        // show the three-bar image.
        imagePower.setImageResource(powerIds[power]);//电池
        imageOutCircle.setImageBitmap(OutCircle);//外圈
        imageInlineCircle.setImageBitmap(InlineCircle);//里圈
        wineTmpCurrentxiaoshu.setText(wineTmpxiaoshu+"°");
        wineTmpCurrent.setText(wineTmpzhengshu+"");
    /**************************************************************************************************************************************************/


        @SuppressLint("HandlerLeak")
        Handler handle = new Handler() {
            // The Handler is created on the main thread in onCreate, so messages run there only
            // after onCreate returns. dialog1 to dialog4, assigned later in onCreate, therefore
            // already exist when the first message arrives.
            public void handleMessage(Message msg) {
                    // 291 is the only message posted, once per Timer run.
                    if (msg.what == 291) { //秒
                        frequency++;
                        // After the third tick, the countdown hint stops animating and its
                        // background is dimmed to alpha 70 of 255.
                        if (frequency>3){
                            jishizi.clearAnimation();
                            jishizi.getBackground().setAlpha(70);
                        }
                         // Re-read each tick, so values the dialogs write to HasPairBt show up
                         // without restarting the screen.
                         myWineQuaryAll =  DbHelper.queryBondWinemac(myDbHelper, winemac);
                         myWineQuaryVariable =  DbHelper.queryBondWinemac(myDbHelper, winemac);
                        // juli is Fahrenheit. tmp is checked against the same 5, 18 and 40 bounds
                        // as the Celsius target ms-2 below.
                        float juli = myWineQuaryVariable.getFah();//华氏度
                        float tmp = myWineQuaryVariable.getTemp();//lable温度
                        BigDecimal decimal = new BigDecimal(juli);
                        ff = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();//四舍五入取整
                         wineTmpzhengshu = decimal.setScale(0, BigDecimal.ROUND_DOWN).intValue();
                         // Readings carry one decimal, so the tenths digit is rounded: the float
                         // 64.7 (64.69999...) shows 7.
                         wineTmpxiaoshu = Math.round((juli - wineTmpzhengshu)*10);
                         // ffFirst still holds the previous tick's value here; it is replaced only
                         // at the end of the handler.
                         tempDelta = ff - ffFirst;//用于判断是旋转顺时针还是逆时针
                        //在当前页面更新当前温度
                        wineTmpCurrent.setText(wineTmpzhengshu+"");
                        wineTmpCurrentxiaoshu.setText(wineTmpxiaoshu+"°");

                        //计算当前理想温度
                        fidealTmp =  myWineQuaryAll.getFItemp()+FChangeTmp;
                        // Uses ffFirst, the previous reading, not ff.
                        fanmitionfirst= ffFirst-fidealTmp;
                        int mideltemp = (myWineQuaryVariable.getFItemp()+FChangeTmp);
                        // Celsius ideal, truncated. A mideltemp of 64 gives 17.78, which becomes
                        // 17.8 at one decimal; intValue then drops the fraction to 17. A mideltemp
                        // of 50 gives exactly 10.
                        double m=(mideltemp-32)/1.8;
                        int ms = new BigDecimal(m).setScale(1, BigDecimal.ROUND_HALF_UP).intValue();//转成摄氏度

                        fitemp = myWineQuaryVariable.getFItemp();
                        fmiddleNum = (myWineQuaryVariable.getFItemp()+FChangeTmp);
                        // ms是摄氏的理想温度，mideltemp是华氏的理想温度

                        String  lacktem = Float.toString(tmp);//将温度转成String

                        // At or above... no: below ideal minus 4, a heating time is shown with
                        // monitor_text3; above it, a cooling time with monitor_text1. A reading
                        // exactly at ideal minus 4 takes neither branch and keeps the old text.
                        // Table keys are strings: the reading's Float.toString form, such as
                        // "12.0" or "12.5", and "(ms-2).0", such as "15.0" for ms 17.
                        if (ff<mideltemp-4) {//将算出来的时间显示出来
                            // Reading below the heat table and target above it: a fixed text is
                            // shown without any lookup.
                            if (tmp<5 && ms-2>18 ){
                                wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text3)+" "+"02:43"));
                            }


                           // Reading below the table: the time runs from the table's 0 point to
                           // the target row, which is simply that row's heat time in seconds.
                           if (tmp<5 && (ms-2)<=18 && (ms-2)>=5){
                                heatitemp =   DbHelper.queryhtimeandtemp(myDbHelper,(ms-2)+".0");//得到理想温度减2的数据ms-2

                                float Heat_time = heatitemp.getHeatTime();
                                heatHours =Math.abs(Heat_time-0)/3600f;
                                // Hours and minutes. 1.25 h prints "1:15", and 0.1 h gives 6
                                // minutes, printed "0:06" because minutes under 10 get a leading
                                // zero.
                                if (((int) Math.floor((heatHours - (int) Math.floor(heatHours)) * 60)<10)){
                                    wineIntroduce.setText(String.format(  getResources().getString(R.string.monitor_text3)+" "+(int) Math.floor(heatHours) + ":0"+ (int) Math.floor((heatHours - (int) Math.floor(heatHours)) * 60)));
                                }else {
                                    wineIntroduce.setText(String.format(  getResources().getString(R.string.monitor_text3)+" "+(int) Math.floor(heatHours) + ":"+ (int) Math.floor((heatHours - (int) Math.floor(heatHours)) * 60)));

                                }
                            }
                            // Target above the table's top: the time is the gap between the
                            // reading's row and the fixed value 9800 seconds.
                            if (tmp>=5 && tmp<=18 && ms-2>18 ){

                                heattemp = DbHelper.queryhtimeandtemp(myDbHelper, lacktem);

                                System.out.println("heattemp==="+heattemp);
                                float Heat_timel = heattemp.getHeatTime();
                                // For example, a row at 6200 s gives |9800 - 6200| / 3600 = 1.0 h,
                                // shown as "1:00".
                                heatHours =Math.abs(9800-Heat_timel)/3600f;
                                if (((int)Math.floor((heatHours - (int)Math.floor(heatHours))*60)<10)){
                                    wineIntroduce.setText(String.format(  getResources().getString(R.string.monitor_text3)+" "+(int) Math.floor(heatHours) + ":0"+ (int) Math.floor((heatHours - (int) Math.floor(heatHours)) * 60)));
                                }else {
                                    wineIntroduce.setText(String.format(  getResources().getString(R.string.monitor_text3)+" "+(int) Math.floor(heatHours) + ":"+ (int) Math.floor((heatHours - (int) Math.floor(heatHours)) * 60)));
                                }
                            }



                            // Reading and target both inside the table: the time is the gap
                            // between the two rows' heat times.
                            if (tmp>=5 && tmp<=18 && (ms-2)<=18 && (ms-2)>=5){//将ms-2的数据传来，进行比较



                                 heattemp = DbHelper.queryhtimeandtemp(myDbHelper, lacktem);

                                  heatitemp = DbHelper.queryhtimeandtemp(myDbHelper, (ms-2)+".0");//得到理想温度减2的数据ms-2

                                float Heat_timea = heattemp.getHeatTime();
                                float Heat_timel = heatitemp.getHeatTime();

                                // For example, rows at 3000 s and 7500 s give 4500 / 3600 = 1.25
                                // h, shown as "1:15".
                                heatHours =Math.abs(Heat_timel-Heat_timea)/3600f;
                                if (((int)Math.floor((heatHours - (int)Math.floor(heatHours))*60)<10)){
                                    wineIntroduce.setText(String.format(  getResources().getString(R.string.monitor_text3)+" "+(int) Math.floor(heatHours) + ":0"+ (int) Math.floor((heatHours - (int) Math.floor(heatHours)) * 60)));
                                }else {
                                    wineIntroduce.setText(String.format(  getResources().getString(R.string.monitor_text3)+" "+(int) Math.floor(heatHours) + ":"+ (int) Math.floor((heatHours - (int) Math.floor(heatHours)) * 60)));
                                }
                            }
                            // Cases with no estimate show the bare text. Combinations not listed
                            // here, such as a reading above 18 with a target inside the table,
                            // leave the previous text in place.
                            if (tmp<5 && ms-2<5){
                                wineIntroduce.setText(R.string.monitor_text3);
                            }


                            if (tmp>18 && ms-2>18){
                                wineIntroduce.setText(R.string.monitor_text3);
                            }

                    } else if (ff > mideltemp-4) {


                            // Reading above the cool table and target below it: a fixed text is
                            // shown without any lookup.
                            if (tmp>40 && (ms-2)<5){
                                wineIntroduce.setText(String.format(getResources().getString(R.string.monitor_text1)+" "+"06:06"));
                            }

                            // Reading above 40: the time runs from the table's 0 point to the
                            // target row's cool time.
                            if (tmp>40 && (ms-2)>=5 && (ms-2)<=40){

                                coolitemp =   DbHelper.queryctimeandtemp(myDbHelper,(ms-2)+".0");//得到理想温度减2的数据ms-2

                                float Cool_time = coolitemp.getCoolTime();
                                coolHours =Math.abs(0-Cool_time)/3600f;
                                if (((int)Math.floor((coolHours - (int)Math.floor(coolHours))*60)<10)){
                                    wineIntroduce.setText(String.format(  getResources().getString(R.string.monitor_text1)+" "+(int) Math.floor(coolHours) + ":0"+ (int) Math.floor((coolHours - (int) Math.floor(coolHours)) * 60)));
                                }else {
                                    wineIntroduce.setText(String.format(  getResources().getString(R.string.monitor_text1)+" "+(int) Math.floor(coolHours) + ":"+ (int) Math.floor((coolHours - (int) Math.floor(coolHours)) * 60)));
                            }
                          }
                            // The reading must lie in the cool table's 5..40 range, as in the
                            // other branches.
                            if (tmp<=40 && tmp>=5 && ms-2<5){
                                // Target below the table: the time is the gap between the
                                // reading's row and the fixed value 21960 seconds.
                                cooltemp = DbHelper.queryctimeandtemp(myDbHelper, lacktem);
                                float Cool_timel = cooltemp.getCoolTime();
                                coolHours =Math.abs(Cool_timel-21960)/3600f;
                                if (((int)Math.floor((coolHours - (int)Math.floor(coolHours))*60)<10)){
                                    wineIntroduce.setText(String.format(  getResources().getString(R.string.monitor_text1)+" "+(int) Math.floor(coolHours) + ":0"+ (int) Math.floor((coolHours - (int) Math.floor(coolHours)) * 60)));
                                }else {
                                    wineIntroduce.setText(String.format(  getResources().getString(R.string.monitor_text1)+" "+(int) Math.floor(coolHours) + ":"+ (int) Math.floor((coolHours - (int) Math.floor(coolHours)) * 60)));
                                }
                            }

                            // Reading and target both inside the table: the time is the gap
                            // between the two rows' cool times.
                            if (tmp<=40 && tmp>=5 && (ms-2)<=40 && (ms-2)>=5){//将ms-2的数据传来，进行比较



                                cooltemp = DbHelper.queryctimeandtemp(myDbHelper, lacktem);

                                coolitemp = DbHelper.queryctimeandtemp(myDbHelper, (ms-2)+".0");//得到理想温度减2的数据ms-2


                                float Cool_timea = cooltemp.getCoolTime();
                                float Cool_timel = coolitemp.getCoolTime();

                                coolHours =Math.abs(Cool_timea-Cool_timel)/3600f;
                                if (((int)Math.floor((coolHours - (int)Math.floor(coolHours))*60)<10)){
                                    wineIntroduce.setText(String.format(  getResources().getString(R.string.monitor_text1)+" "+(int) Math.floor(coolHours) + ":0"+ (int) Math.floor((coolHours - (int) Math.floor(coolHours)) * 60)));
                                }else {
                                    wineIntroduce.setText(String.format(  getResources().getString(R.string.monitor_text1)+" "+(int) Math.floor(coolHours) + ":"+ (int) Math.floor((coolHours - (int) Math.floor(coolHours)) * 60)));
                                }
                            }


                            // Reading and target both beyond the same end of the table: only the
                            // bare text is shown.
                            if (tmp>40 && (ms-2)>40){
                                wineIntroduce.setText(R.string.monitor_text1);
                            }
                            if (tmp<5 && (ms-2)<5){
                                wineIntroduce.setText(R.string.monitor_text1);
                            }

                    }

                        System.out.println("Loading.myallbt.toString()=" + Loading.myallbt.toString());
                        // Loading.myallbt and Loading.deviceallbt are shared static lists. A tick
                        // counts as absent when myallbt's text contains this device's mac, or when
                        // deviceallbt is empty (its toString is "[]"). Any other tick counts as
                        // present.
                        if (Loading.myallbt.toString().contains(myWineQuaryVariable.getDeviceMac().toString())) {
                            //失去连接的图片变化
                            lostnumber++;
                            // 20 ticks at 3 s each is one minute.
                            if (lostnumber == 20) {
                            moitoringlanya.setImageResource(R.mipmap.lanyaweilianjie);
                            }
                            // Exactly 100 ticks (five minutes), so the dialog and its Timer are
                            // set up once per run of absent ticks. lostnumber keeps growing
                            // afterwards until a present tick resets it.
                            if (lostnumber == 100) {

                            // Bottom-aligned, with no padding, full width and full height; the
                            // DisplayMetrics read below does not affect the size.
                            Window window=dialog4.getWindow();
                            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
                            window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
                            WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
                            lp.width = LayoutParams.MATCH_PARENT; // 宽度充满屏幕
                            DisplayMetrics metric = new DisplayMetrics(); // 创建度量
                            getWindowManager().getDefaultDisplay().getMetrics(metric); // 获得屏幕参数值
                            lp.height = LayoutParams.MATCH_PARENT; // 高度充满屏幕
                            window.setAttributes(lp);
                            // The dialog is shown first and its texts are filled right after.
                            dialog4.show();//连接不成功跳出本dialog
                            dialog4.txtWineNameInlost.setText(wineName.getText().toString());
                            dialog4.IconLableInlost.setImageResource(imageIds[colorLable]);

                            // Shows the raw float reading from this tick; for example, 68.5
                            // becomes "68.5°F".
                            dialog4.txtWineTempInlost.setText(String.format(getResources().getString(R.string.lostconnetion_text1)+" " + juli + "°F"));
                            dialog4.texttimer.setText(String.format(getResources().getString(R.string.lostconnetion_text7)+" " ));

                            // heatHours keeps its last value from any heat branch, so a non-zero
                            // value takes precedence over coolHours. The time prints as "0" +
                            // hours + ":MM:00"; for example, 1.25 h gives "01:15:00".
                            if (heatHours!=0){

                                if (((int)Math.floor((heatHours - (int)Math.floor(heatHours))*60)<10)){
                                    dialog4.TimeInMonitor.setText("0"+ (int) Math.floor(heatHours) + ":0"+ (int) Math.floor((heatHours - (int) Math.floor(heatHours)) * 60)+ ":00");
                                }else {
                                    dialog4.TimeInMonitor.setText("0"+ (int) Math.floor(heatHours) + ":"+ (int) Math.floor((heatHours - (int) Math.floor(heatHours)) * 60)+ ":00");
                                }
                            }else {

                                if (((int)Math.floor((coolHours - (int)Math.floor(coolHours))*60)<10)){
                                    dialog4.TimeInMonitor.setText("0"+ (int) Math.floor(coolHours) + ":0"+ (int) Math.floor((coolHours - (int) Math.floor(coolHours)) * 60)+ ":00");
                                }else {
                                    dialog4.TimeInMonitor.setText("0"+ (int) Math.floor(coolHours) + ":"+ (int) Math.floor((coolHours - (int) Math.floor(coolHours)) * 60)+ ":00");
                                }

                            }


                            // A fresh Timer counts the seconds since the dialog opened.
                            // TimerTask.run executes on the Timer's own thread, so the text is set
                            // through runOnUiThread.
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
                                    // A count of 3725 gives 1 hour, 2 minutes and 5 seconds,
                                    // formatted as "01:02:05".
                                    private String getStringTime(int cnt) {
                                        int hour = cnt /3600;
                                        int minute = cnt%3600 / 60;
                                        int second = cnt % 60;
                                        return String.format(Locale.CHINA,"%02d:%02d:%02d",hour, minute,second);
                                    }
                                  });

                                 }
                               };
                            // The first update runs immediately, then one runs every 1000 ms.
                            dialog4.timer.schedule(dialog4.timerTask, 0, 1000);

                        }
                    }else if(Loading.deviceallbt.toString().equals("[]")) {
                            //失去连接的图片变化
                            lostnumber++;
                            if (lostnumber == 20) {
                                moitoringlanya.setImageResource(R.mipmap.lanyaweilianjie);
                            }
                            if (lostnumber == 100) {
                                Window window=dialog4.getWindow();
                                window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
                                window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
                                WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
                                lp.width = LayoutParams.MATCH_PARENT; // 宽度充满屏幕
                                DisplayMetrics metric = new DisplayMetrics(); // 创建度量
                                getWindowManager().getDefaultDisplay().getMetrics(metric); // 获得屏幕参数值
                                lp.height = LayoutParams.MATCH_PARENT; // 高度充满屏幕
                                window.setAttributes(lp);

                                dialog4.show();//连接不成功跳出本dialog
                                dialog4.txtWineNameInlost.setText(wineName.getText().toString());
                                dialog4.IconLableInlost.setImageResource(imageIds[colorLable]);
                                dialog4.txtWineTempInlost.setText(String.format(getResources().getString(R.string.lostconnetion_text1) + " " + juli + "°F"));
                                dialog4.texttimer.setText(String.format(getResources().getString(R.string.lostconnetion_text7) + " "));

                                if (heatHours != 0) {
                                    if (((int) Math.floor((heatHours - (int) Math.floor(heatHours)) * 60) < 10)) {
                                        dialog4.TimeInMonitor.setText("0" + (int) Math.floor(heatHours) + ":0" + (int) Math.floor((heatHours - (int) Math.floor(heatHours)) * 60) + ":00");
                                    } else {
                                        dialog4.TimeInMonitor.setText("0" + (int) Math.floor(heatHours) + ":" + (int) Math.floor((heatHours - (int) Math.floor(heatHours)) * 60) + ":00");
                                    }
                                } else {
                                    if (((int) Math.floor((coolHours - (int) Math.floor(coolHours)) * 60) < 10)) {
                                        dialog4.TimeInMonitor.setText("0" + (int) Math.floor(coolHours) + ":0" + (int) Math.floor((coolHours - (int) Math.floor(coolHours)) * 60) + ":00");
                                    } else {
                                        dialog4.TimeInMonitor.setText("0" + (int) Math.floor(coolHours) + ":" + (int) Math.floor((coolHours - (int) Math.floor(coolHours)) * 60) + ":00");
                                    }
                                }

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

                                    private String getStringTime(int cnt) {
                                        int hour = cnt / 3600;
                                        int minute = cnt % 3600 / 60;
                                        int second = cnt % 60;
                                        return String.format(Locale.CHINA,"%02d:%02d:%02d", hour, minute, second);
                                    }
                                });

                                                 }
                            };


                            dialog4.timer.schedule(dialog4.timerTask, 0, 1000);
                        }

                    } else {
                            // Present: restore the connected icon, reset the counter, stop the
                            // dialog's counting Timer and dismiss the dialog.
                            moitoringlanya.setImageResource(R.mipmap.baiselanya);
                            lostnumber = 0;
                            if (dialog4.timer!=null){
                                dialog4.timer.cancel();
                            }

                            dialog4.dismiss();
                        }
                        // Both lists are cleared after being read, so the next tick judges only
                        // entries added after this point.
                        Loading.deviceallbt.clear();
                        Loading.myallbt.clear();
                        // This warns when the reading is 3 to 5 degrees below the ideal. Once the
                        // warning shows, kaiguan is false and it does not return while this
                        // activity lives.
                        if (Main.checkbutton && ff> (mideltemp-6) && ff<(mideltemp-2) && kaiguan){
                            kaiguan=false;
                            AlertDialog alertDialog = new AlertDialog.Builder(Fmonitoring.this)
                                    .setTitle("")
                                    .setMessage(R.string.monitor_dialogtext2)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            kaiguan=false;

                                        }

                                    }).show();
                        }
                        // Adjustment badge. An FChangeTmp of 3 shows "+3°" in red, -2 shows "-2°"
                        // in blue, and 0 shows nothing.
                        if (FChangeTmp>0){
                            InfoChangeIdealTmp.setBackground(right3);
                            monitochangeidealtmptext.setText("+"+FChangeTmp+"°");
                            monitochangeidealtmptext.setTextColor(getResources().getColor(R.color.red));

                        }
                       if (FChangeTmp<0){
                            InfoChangeIdealTmp.setBackground(right2);
                           monitochangeidealtmptext.setText(FChangeTmp+"°");
                           monitochangeidealtmptext.setTextColor(getResources().getColor(R.color.blue));

                        }
                        if (FChangeTmp==0){
                            InfoChangeIdealTmp.setBackground(right1);
                            monitochangeidealtmptext.setText("");

                        }
                        // Colour state, applied only while no countdown runs (downtime 300000).
                        // With an ideal of 64, a reading of 67 or more is red, 59 or less is blue,
                        // and 60 to 66 is green. During a countdown none of these apply, and
                        // MyCount.onTick keeps the screen orange.
                        if (ff>mideltemp+2 && downtime == 300000) {
                            // The hint animates during the first three ticks only.
                            if (frequency<=3){
                                jishizi.startAnimation(mAnimation);
                            }

                            jishiwenzi.setTextColor(getResources().getColor(R.color.red));
                            changeColor.setBackgroundColor(getResources().getColor(R.color.red));
                            titleChangeColor.setBackgroundColor(getResources().getColor(R.color.red));
                            LablePower.setBackground(getResources().getDrawable(R.mipmap.daodajiaohongse));
                            wineTemOk.setText(R.string.monitor_text2);
                            imageInlineCircle.setImageDrawable(getResources().getDrawable(R.mipmap.hongse));

                        } else if (ff<mideltemp-4 && downtime == 300000){
                            if (frequency<=3){
                                jishizi.startAnimation(mAnimation);
                            }
                            jishiwenzi.setTextColor(getResources().getColor(R.color.blue));
                            changeColor.setBackgroundColor(getResources().getColor(R.color.blue));
                            titleChangeColor.setBackgroundColor(getResources().getColor(R.color.blue));
                            LablePower.setBackground(getResources().getDrawable(R.mipmap.daodajiaobeijing));
                            wineTemOk.setText(R.string.monitor_text4);
                            imageInlineCircle.setImageDrawable(getResources().getDrawable(R.mipmap.lanse));
                        } else if (ff<=mideltemp+2 && ff>=mideltemp-4 && downtime == 300000){
                            if (frequency<=3){
                                jishizi.startAnimation(mAnimation);
                            }
                            jishiwenzi.setTextColor(getResources().getColor(R.color.green));
                            changeColor.setBackgroundColor(getResources().getColor(R.color.green));
                            titleChangeColor.setBackgroundColor(getResources().getColor(R.color.green));
                            LablePower.setBackground(getResources().getDrawable(R.mipmap.daodajiaolvse));
                            wineTemOk.setText(R.string.monitor_text6);
                            imageInlineCircle.setImageDrawable(getResources().getDrawable(R.mipmap.lvseyuanquan));

                        }



                    // Dial step for this tick, in degrees, at 10 degrees per Fahrenheit degree.
                    float rotateAngle = 0f;//本次旋转角度
                    // First tick, or first tick after a new ideal: the dial is drawn from 0 to the
                    // full offset, clamped to ±140. A previous reading of 70 against an ideal of
                    // 64 gives 6 * 10 = 60 degrees; an offset of 20 gives 200, clamped to 140.
                    if (num == 1 || numChange == 1) {
                        setstart= 0;
                        if (numChange != 0){
                            numChange =0;
                        }
                        System.out.println("num=1");
                        if(fanmitionfirst*10>140){
                            rotateAngle = 140;
                        }else if(fanmitionfirst*10<-140) {
                            rotateAngle = -140;
                        }else {
                            rotateAngle = fanmitionfirst*10;
                        }

                    //此是第二次及以后的旋转渐变动画

                    } else {

                        System.out.println("num=2");
                            // Pinned at the clockwise end. A reading inside the band ideal±13
                            // moves the dial back; for example, ideal 64 and reading 70 give (70 -
                            // 77) * 10 = -70. A reading at or below ideal-13 swings it by -280. At
                            // or above ideal+13, the step stays 0.
                            if (setstart >= 140) {
                                if (ff < (mideltemp+13)) {
                                    if (ff > (mideltemp-13) && ff < (mideltemp+13)) {
                                        rotateAngle = (ff - (mideltemp+13))*10;
                                    } else {
                                        rotateAngle = -280;
                                    }
                                }

                            } else if (setstart <= -140) {
                                // Pinned at the other end. A reading inside the band gives (ff -
                                // (ideal-13)) * 10; for example, ideal 64 and reading 55 give (55
                                // - 51) * 10 = 40. At or above ideal+13 it swings by 280. At or
                                // below ideal-13, the step stays 0.
                                if (ff > (mideltemp-13)) {

                                    if (ff > (mideltemp-13)) {

                                        if(ff < mideltemp+13){
                                            rotateAngle = (ff - (mideltemp-13))*10;
                                        } else {
                                            rotateAngle = 280;
                                        }
                                    } else {
                                        rotateAngle = 280;
                                    }


                                }
                            } else {
                                // Between the ends. Inside the band, the step is the change since
                                // the last tick, so 62 after 60 gives 20 degrees. Outside the
                                // band, the dial moves to the band edge, measured from the
                                // previous reading.
                                if (ff > mideltemp-13 && ff < (mideltemp+13)) {
                                    rotateAngle = tempDelta * 10;
                                } else if (ff >= mideltemp+13) {
                                    rotateAngle = (mideltemp+13 - ffFirst) * 10;
                                } else {
                                    rotateAngle = (mideltemp-13 - ffFirst) * 10;
                                }
                            }

                    }
                    // Rotates about the view's centre. Fill-after keeps the end angle on screen
                    // until the next tick's animation starts from setstart.
                    RotateAnimation animatio = new RotateAnimation(setstart, setstart + rotateAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    animatio.setDuration(1000L);//设置动画持续时间
                    imageOutCircle.startAnimation(animatio);
                    animatio.setFillAfter(true);
                    // setstart and ffFirst are kept in step with what was drawn, so the next
                    // tick's start angle and tempDelta follow on from this one.
                    setstart += rotateAngle;
                    System.out.println(setstart);
                    ffFirst = ff;
                }
            }
        };
        // Opens the screen that matches the number of paired devices, from 1 to 6. Any other count
        // does nothing, and the main Timer is cancelled only in the matched cases.
        backlast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(ACTION_INTENT_TEST);//告诉其他组件已经不在monitor,数字0
                intent1.putExtra("ingmo", "0");
                sendBroadcast(intent1);
                List<HaspairedBt> myWineQuaryAll = myDbHelper.queryBT();//获取已配对设备
                switch (myWineQuaryAll.size()){
                    case 1:
                        startActivity(new Intent(Fmonitoring.this,JumpMain.class));
                        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                        time.cancel();
                        break;
                    case 2:
                        startActivity(new Intent(Fmonitoring.this,MyKelvin2.class));
                        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                        time.cancel();
                        break;
                    case 3:
                        startActivity(new Intent(Fmonitoring.this,MyKelvin3.class));
                        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                        time.cancel();
                        break;
                    case 4:
                        startActivity(new Intent(Fmonitoring.this,MyKelvin4.class));
                        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                        time.cancel();
                        break;
                    case 5:
                        startActivity(new Intent(Fmonitoring.this,MyKelvin5.class));
                        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                        time.cancel();
                        break;
                    case 6:
                        startActivity(new Intent(Fmonitoring.this,MyKelvin6.class));
                        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                        time.cancel();
                        break;
                }
         
            }
        });
        // First run at delay 0, then every 3000 ms, on the Timer's own thread. The task only
        // counts and posts 291, leaving all view work to the handler.
        time.schedule(new TimerTask() {
            public void run() {
                num++;
                handle.sendEmptyMessage(291);
                // Tick 2 binds ScanSevrice and registers the GATT receiver; onDestroy releases
                // both only when num has reached 2.
                if (num == 2) {
                    bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);//绑定蓝牙服务
                    registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());//广播接收者
                    // Celsius ideal that testSend encodes once services are discovered.
                    CurrentIdealTmp = (myWineQuaryVariable.getItemp()+ChangeTmp);
                }
                // Tick 3, one period after the bind, asks the service to connect; scanleSevrice
                // must already be set by then.
                if(num == 3){
                    testSevriceConnect();
                }
                //自动扫描
                if (num % 2 == 0) {
                    // Every even tick, so every 6 s, broadcasts a scan request.
                    Intent Monitorlanya = new Intent(ACTION_INTENT_SAOMIAO);//用于扫描代表我在当前的界面
                    Monitorlanya.putExtra("saomiao", 2);
                    sendBroadcast(Monitorlanya);
                    System.out.println("-----发送数据------");
                }
            }
        }, 0, 3000);
        //监控页面修改温度的Dialog
        dialog1 = new MyAlertDialog(Fmonitoring.this, R.layout.activity_change_hltmp, R.style.DialogTheme, new MyAlertDialog.LeaveMyDialogListener(){
            @Override
            public void onClick(View v) {
                // Minus and plus move the adjustment and the ideal together by 1 °F, showing the
                // adjustment with a "+" when positive. Nothing is saved until the adjust button is
                // pressed.
                switch (v.getId()) {
                    case R.id.minusTmp://温度变小
                        FCurrentChangeTmp-= 1;//修改后的调整温度-1
                        FCurrentIdealTmp -= 1;//理想温度-1
                        if(FCurrentChangeTmp>0) {
                            dialog1.Change.setText("+"+FCurrentChangeTmp+"℉");  //显示改变后的温度值 华氏
                        }else {
                            dialog1.Change.setText(FCurrentChangeTmp+"℉");
                        }
                        dialog1.AdgustIdealTmp.setText((FCurrentIdealTmp) + "℉");//显示改变后的理想温度值
                        break;
                    case R.id.AddTmp://温度变大

                        FCurrentChangeTmp += 1;
                        FCurrentIdealTmp +=1;
                        if(FCurrentChangeTmp>0) {
                            dialog1.Change.setText("+"+FCurrentChangeTmp+"℉");
                        }else {
                            dialog1.Change.setText(FCurrentChangeTmp+"℉");//显示改变后的调整温度 华氏
                        }
                        dialog1.AdgustIdealTmp.setText((FCurrentIdealTmp) + "℉");
                        break;
                    case R.id.close:
                        dialog1.dismiss();
                        break;
                    // Adjust: the Celsius values come from (F - 32) / 1.8 rounded half up. For
                    // example, an ideal of 65 °F gives 18.33, so 18.
                    case R.id.btnAdjustInChangeHLTmp:
                        double m=(FCurrentChangeTmp-32)/1.8;
                        BigDecimal decimal = new BigDecimal(m);
                        CurrentChangeTmp = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        m=(FCurrentIdealTmp-32)/1.8;
                        BigDecimal decimal1 = new BigDecimal(m);
                        CurrentIdealTmp= decimal1.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        // Applies the new adjustment, and sets numChange and setstart so the next
                        // tick redraws the dial from zero against the new ideal.
                        fmiddleNum = (fitemp + FCurrentChangeTmp);
                        FChangeTmp  = FCurrentChangeTmp;
                        numChange=1;
                        setstart=0;
                        // ffFirst is re-based on the reading the handler loaded on its last tick.
                        double juli =  myWineQuaryVariable.getFah();//华氏度
                        BigDecimal decimal2 = new BigDecimal(juli);
                        ffFirst = decimal2.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();//四舍五入取整
                        fanmitionfirst= ffFirst-fmiddleNum;
                        ContentValues values = new ContentValues();
                        System.out.println("winemac================" + winemac);
                        System.out.println("FChangeTmp================" + FChangeTmp);
                        // Saves the adjustment on the HasPairBt row whose deviceMac matches
                        // winemac through LIKE. It then connects, so testSend writes the new
                        // CurrentIdealTmp.
                        values.put("FBondChangeTmp", FChangeTmp);
                        myDbHelper.getReadableDatabase().update("HasPairBt", values, "deviceMac like ?", new String[]{winemac});
                        testSevriceConnect();
                        dialog1.dismiss();
                        break;
                }
            }
        });
        // dialog2 handles only its close button.
        dialog2 = new WineInfoDialog(Fmonitoring.this, R.layout.wineinfoinmonitor, R.style.DialogTheme, new WineInfoDialog.LeaveMyDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.imageCloseIndialog2://点击退出按钮
                        dialog2.dismiss();
                        break;
                }
            }
        });
        dialog3 = new CollectionFav(Fmonitoring.this, R.layout.collectionfav, R.style.DialogTheme, new CollectionFav.LeaveMyDialogListener() {
            @Override
            public void onClick(View v) {
                // The length check uses the EditText found in the dialog on each click.
                inputFavName = (EditText)dialog3.findViewById(R.id.InputFavNameInDialog3);
                txlenght = inputFavName.length();
                switch (v.getId()) {
                    case R.id.imageCloseInDialog3:
                        dialog3.dismiss();
                        break;
                    case R.id.btnSaveFavInDialog3://保存到我的收藏
                        // Empty name: a message is shown and nothing is saved.
                        if(txlenght==0) {
                            System.out.println("tx======="+txlenght);
                            AlertDialog alertDialog = new AlertDialog.Builder(Fmonitoring.this)
                                    .setTitle("")
                                    .setMessage(R.string.monitor_dialogtext1)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }

                                    }).show();
                        }else {
                            String bondWineName = myWineQuaryAll.Winename;//完整的
                            byte[] icon = myWineQuaryAll.getIcon();//酒瓶图片
                            favWineName = dialog3.inputFavName.getText().toString();
                            // The query result is non-null when a favourite with this name exists;
                            // in that case a message is shown and nothing is inserted.
                            favouriteQuary =   DbHelper.queryFavwinename(myDbHelper,favWineName);//如果存在即为不为空，否则为空
                            if(favouriteQuary!=null){
                                System.out.println("fname"+favouriteQuary.FavWinename);
                                if(favWineName.equals(favouriteQuary.FavWinename)){
                                    AlertDialog alertDialog = new AlertDialog.Builder(Fmonitoring.this)
                                            .setTitle("")
                                            .setMessage(R.string.monitor_dialogtext3)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }

                                            }).show();
                                }
                            }else {
                                // New name: the bound wine's details are copied into
                                // FavouriteList, the list adapter is rebuilt, and the HasPairBt
                                // row is pointed at the new favourite name with the current
                                // adjustment.
                                ContentValues values = new ContentValues();
                                values.put("FavBondWineName", bondWineName);
                                values.put("FavWinename", favWineName);
                                values.put("FavDEVICEMAC", winemac);
                                System.out.println("winemac================" + winemac);
                                System.out.println("ChangeTmp================" + ChangeTmp);
                                System.out.println("FChangeTmp================" + FChangeTmp);
                                values.put("FavFBondChangeTmp", FChangeTmp);
                                values.put("FavIdealtemp",myWineQuaryVariable.getItemp());
                                values.put("FavFIdealtemp",myWineQuaryVariable.getFItemp());
                                values.put("FavFlavour",myWineQuaryVariable.getFlavour());
                                values.put("FavOrigin",myWineQuaryVariable.getOrigin());
                                values.put("FavTaste",myWineQuaryVariable.getTaste());
                                values.put("FavFood",myWineQuaryVariable.getFood());
                                values.put("FavCommon",myWineQuaryVariable.getCommon());
                                values.put("FavDiscover",myWineQuaryVariable.getDiscover());
                                values.put("FavBondIcon", icon);
                                values.put("FavBondGlass", myWineQuaryVariable.getGlass());
                                myDbHelper.getReadableDatabase().insert("FavouriteList", null, values);
                                ArrayList<FavouriteList> favourite = myDbHelper.queryFavouriteWine();
                                // A new adapter is built over a fresh query, so the list includes
                                // the row just inserted.
                                favlist = new FavlistAdapte(favourite, Fmonitoring.this, myDbHelper);
                                dialog3.myFavList.setAdapter(favlist);
                                ContentValues values1 = new ContentValues();
                                values1.put("BondWinename", bondWineName);
                                values1.put("FBondWinename", favWineName);
                                values1.put("FBondChangeTmp", FChangeTmp);
                                myDbHelper.getReadableDatabase().update("HasPairBt", values1, "deviceMac like ?", new String[]{winemac});
                                wineName.setText(favWineName);
                            }
                            // Runs for both the duplicate and the saved outcome: the input is
                            // cleared and the favourite marker is shown.
                            inputFavName.setText("");
                            IndicateFav.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
        //连接不成功跳出本dialog，然后点击时候的新界面
        dialog4 = new LostConnetionDialog(Fmonitoring.this, R.layout.lostconnetion, R.style.DialogTheme, new LostConnetionDialog.LeaveMyDialogListener() {
            // Leaving from the lost-connection dialog stops the main Timer and the dialog's own
            // Timer before dismissing.
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.backToMonitor:
                        startActivity(new Intent(Fmonitoring.this, JumpMain.class));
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
     * Countdown length in whole minutes and seconds. downtime starts at 300000 ms, the idle marker
     * described in onCreate.
     */
    private long minute ;
    private long second ;
    private long downtime = 300000;
    Animation mAnimation =null;
    /**
     * Overwritten in onCreate by the "frequency" extra.
     */
    int frequency=0;
    /**
     * Header countdown. Countdowntime calls onTick with the time left and a percentage, and calls
     * onFinish at the end.
     */
    class MyCount extends Countdowntime {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Back to the idle state: downtime returns to 300000 and the start control is shown
            // again.
            daojishitime.setText("0:00");
            downtime = 300000;
            jishizi.setVisibility(View.VISIBLE);
            jishicha.setVisibility(View.GONE);
            jishi.setVisibility(View.GONE);


        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {

            // For example, 185000 ms left gives 185 s, which is 0 h, 3 min and 5 s, shown as
            // "3:05" because seconds are padded to two digits.
            long time = millisUntilFinished / 1000;
            long hour = time / 3600;
            long minute = (time-hour*3600)/60;
            long second = time - hour*3600 - minute*60;
            // Lowered by 1 per tick; in this class, its only effect is that downtime differs from
            // 300000 while the countdown runs. The displayed time comes from millisUntilFinished.
            downtime=downtime-1;
            // Turns the screen orange on every tick, while the handler's colour branches are
            // skipped.
            titleChangeColor.setBackgroundColor(getResources().getColor(R.color.Orange));
            changeColor.setBackgroundColor(getResources().getColor(R.color.Orange));
            imageInlineCircle.setImageDrawable(getResources().getDrawable(R.mipmap.juhuangse));
            LablePower.setBackground(getResources().getDrawable(R.mipmap.daodajiaojuhuangse));
            String stringsecond = String.format("%02d", second);//用于设置到秒的数字要长成两位正样式 例如05这样子的
            daojishitime.setText(minute+":"+stringsecond);

        }
    }


    /**
     * Returns a blurred, one-tenth-size copy of the window below the content top, used as a dialog
     * background. For example, a 1080x1920 display with content starting at 75 px is cropped to
     * 1080x1845, scaled to 108x184, then passed to BlurUtil.doBlur with the value 6.
     */
    private Bitmap screenShot2(Activity activity) {
        Rect frame = new Rect();
        View view = activity.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(frame);

        int statusBarHeight = frame.top;//状态栏的高度

        int contentViewTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();


        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // With the drawing cache enabled, getDrawingCache builds a bitmap of the current decor
        // view.
        view.setDrawingCacheEnabled(true);

        // The crop height is the full display height minus the content top, so the cached bitmap
        // must be at least that tall.
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, contentViewTop, width, height - contentViewTop);


        Bitmap mScalBitmap = Bitmap.createScaledBitmap(bmp, bmp.getWidth()/10, bmp.getHeight()/10, false);

        Bitmap d =BlurUtil .doBlur(mScalBitmap,6,true);

        return d;
    }



    /**
     * Asks the bound service to connect to this device; the receiver reacts once the
     * services-discovered broadcast arrives. scanleSevrice is null until onServiceConnected, so
     * callers must run after the bind completes.
     */
    public void testSevriceConnect() {
        System.out.println("winemac="+winemac);
        scanleSevrice.connect(winemac);

    }


    /**
     * Writes the ideal temperature to the device on a background thread, then disconnects. Nothing
     * is sent unless discovery produced at least four services.
     */
    private void testSend() {

        Thread send = new Thread() {
            @SuppressLint("NewApi")
            public void run() {
                try {
                    System.out.println("mGattCharacteristics.size()=" + mGattCharacteristics.size());
                    if (mGattCharacteristics.size() >= 4) {
                        System.out.println("CurrentIdealTmp=" + CurrentIdealTmp);
                        // Two values are derived from the Celsius ideal; for example, 18 gives 19
                        // and 16. DataUtil.float2ByteArray encodes each into four bytes.
                        byte[] byteIdealTemp = DataUtil.float2ByteArray(CurrentIdealTmp + 1);
                        byte[] byteAlertTemp = DataUtil.float2ByteArray(CurrentIdealTmp - 2);
                        // First characteristic of the fourth discovered service; notifications are
                        // enabled on it before writing.
                        BluetoothGattCharacteristic charAlert = mGattCharacteristics.get(3).get(0);
                        charAlert.getUuid();
                        scanleSevrice.setCharacteristicNotification(charAlert, true);

                        byte[] temp1 = { (byte) 0x55, (byte) 0xAA, 0x0E, 0x02, -1, -1, 1, 4, 0x41, (byte) 0xF0, 0, 0, 0x3C, 0x2D };
                        byte[] temp2 = { (byte) 0x55, (byte) 0xAA, 0x0E, 0x02, -1, -1, 1, 3, 0x41, (byte) 0x90, 0, 0, (byte) 0xDD, (byte) 0x82 };
                        // Bytes 8 to 11 of each 14-byte frame receive the encoded value. The
                        // checksum from DataUtil.getCRC1021 over the first 12 bytes then fills
                        // bytes 12 and 13, so it must be computed after the value is placed.
                        temp1[1 + 7] = byteIdealTemp[0];
                        temp1[2 + 7] = byteIdealTemp[1];
                        temp1[3 + 7] = byteIdealTemp[2];
                        temp1[4 + 7] = byteIdealTemp[3];
                        byte check1[] = DataUtil.charToByte(DataUtil.getCRC1021(temp1, 12));
                        temp1[12] = check1[0];
                        temp1[13] = check1[1];

                        temp2[1 + 7] = byteAlertTemp[0];
                        temp2[2 + 7] = byteAlertTemp[1];
                        temp2[3 + 7] = byteAlertTemp[2];
                        temp2[4 + 7] = byteAlertTemp[3];
                        byte check2[] = DataUtil.charToByte(DataUtil.getCRC1021(temp2, 12));
                        temp2[12] = check2[0];
                        temp2[13] = check2[1];

                        // Both frames are written. After one second the characteristic list is
                        // cleared and the connection closed, so the next send needs a new connect
                        // and discovery.
                        scanleSevrice.writeLlsAlertLevel(2, temp1);
                        scanleSevrice.writeLlsAlertLevel(2, temp2);
                        System.out.println("数据不能发送出去");
                        sleep(1000);
                        mGattCharacteristics.clear();
                        scanleSevrice.disconnect();
                    }
                } catch (Exception e) {
                    // Any failure in the send, such as too few services at index time, is only
                    // printed.
                    e.printStackTrace();
                }
            }
        };
        send.start();
    }

    //绑定蓝牙服务
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder service) {
            // Obtains the service through its LocalBinder. If initialize returns false, the screen
            // finishes.
            scanleSevrice = ((ScanSevrice.LocalBinder) service).getService();
            System.out.println("scanleSevrice初始化成功");
            if (!scanleSevrice.initialize()) {
                System.out.println("Unable to initialize Bluetooth");
                finish();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // After this, testSevriceConnect has no service to call until a new bind connects.
            scanleSevrice = null;
        }
    };
    /**
     * Only the services-discovered action does work: it rebuilds mGattCharacteristics and then
     * starts testSend, which depends on that list. The connected, disconnected and data actions
     * are only logged.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                System.out.println("ACTION_GATT_CONNECTED123");
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                System.out.println("ACTION_GATT_DISCONNECTED");
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
                    .equals(action)) {
                // Must run before testSend, which reads the list this call rebuilds.
                displayGattServices(scanleSevrice.getSupportedGattServices());
                System.out.println("ACTION_GATT_SERVICES_DISCOVERED");
                testSend();


            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                System.out.println("ACTION_DATA_AVAILABLE");
            }
        }
    };
    //广播过滤器
    public IntentFilter makeGattUpdateIntentFilter() {
        // Lists the four actions the receiver above checks.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Replaces mGattCharacteristics with one list per service, in the order the service returns
     * them. A null argument returns early and leaves the old list in place. The name and UUID maps
     * built alongside stay local to this method.
     */
    @SuppressLint("NewApi")
    public void displayGattServices(List<BluetoothGattService> gattServices) {

        if (gattServices == null) {
            return;
        }
        String uuid = null;
        String unknownServiceString = this.getResources().getString(R.string.unknown_service);
        String unknownCharaString = this.getResources().getString(R.string.unknown_characteristic);
        ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<>();
        ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData = new ArrayList<>();
        // A new list is assigned, so the index testSend uses counts from the first service of this
        // discovery.
        mGattCharacteristics = new ArrayList<>();
        // Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {
            HashMap<String, String> currentServiceData = new HashMap<>();
            uuid = gattService.getUuid().toString();
            currentServiceData.put(
                    LIST_NAME, SampleGattAttributes.lookup(uuid, unknownServiceString));
            currentServiceData.put(LIST_UUID, uuid);
            gattServiceData.add(currentServiceData);
            ArrayList<HashMap<String, String>> gattCharacteristicGroupData =
                    new ArrayList<>();
            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            ArrayList<BluetoothGattCharacteristic> charas =
                    new ArrayList<>();


            // Loops through available Characteristics.
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                charas.add(gattCharacteristic);
                HashMap<String, String> currentCharaData = new HashMap<>();
                uuid = gattCharacteristic.getUuid().toString();
                currentCharaData.put(
                        LIST_NAME, SampleGattAttributes.lookup(uuid, unknownCharaString));
                currentCharaData.put(LIST_UUID, uuid);
                gattCharacteristicGroupData.add(currentCharaData);
            }
            mGattCharacteristics.add(charas);
            gattCharacteristicData.add(gattCharacteristicGroupData);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each bitmap decoded in onCreate is recycled once. The null and isRecycled checks let a
        // second pass skip it.
        if (powerLable != null && !powerLable.isRecycled()) {
            powerLable.recycle();
            powerLable = null;
        }
        if (power != null && !power.isRecycled()) {
            power.recycle();
            power = null;
        }
        if (lable != null && !lable.isRecycled()) {
            lable.recycle();
            lable = null;
        }
        if (OutCircle != null && !OutCircle.isRecycled()) {
            OutCircle.recycle();
            OutCircle = null;
        }
        if (InlineCircle != null && !InlineCircle.isRecycled()) {
            InlineCircle.recycle();
            InlineCircle = null;
        }
        // Cancelling the timer stops further ticks. Bitmaps are recycled only after the views no
        // longer need them, during destroy. The receiver and service are released once tick 2
        // has taken them.
        time.cancel();;
        if (num >= 2) {
            unregisterReceiver(mGattUpdateReceiver);
            unbindService(mServiceConnection);
        }
        System.gc();
    }

    @Override
    public void finalize() {
        System.out.println("系统正在清理");
    }
    //快捷键代码
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is fed to the velocity tracker, which is recycled on ACTION_UP.
        gesture.createVelocityTracker(event);//添加检测速度
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN://触屏
                System.out.println("滑动点击");
                gesture.xDown = event.getRawX();//给X坐标赋值
                break;
            case MotionEvent.ACTION_UP://松开
                System.out.println("滑动停止ֹ");
                gesture.recycleVelocityTracker();//清除掉velocityTracket里的数据
                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("滑动开始");
                gesture.xMove = event.getRawX();
                // A move of more than 150 px to the right at a speed above 200, while the activity
                // is not finishing, leaves the screen the same way the back button does.
                int distanceX = (int) (gesture.xMove - gesture.xDown);
                int xSpeed = gesture.getScrollVelocity();
                //判断向右滑动与速度，200为惯性速度
                if (distanceX > 150&&xSpeed> 200 && !isFinishing()) {//判断右划
                    Intent intent1 = new Intent(ACTION_INTENT_TEST);//告诉其他组件已经不在monitor,数字0
                    intent1.putExtra("ingmo", "0");
                    sendBroadcast(intent1);
                    List<HaspairedBt> myWineQuaryAll = myDbHelper.queryBT();//获取已配对设备
                    switch (myWineQuaryAll.size()){
                        case 1:
                            startActivity(new Intent(Fmonitoring.this,JumpMain.class));
                            overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);

                            time.cancel();
                            break;
                        case 2:
                            startActivity(new Intent(Fmonitoring.this,MyKelvin2.class));
                            overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                            time.cancel();
                            break;
                        case 3:
                            startActivity(new Intent(Fmonitoring.this,MyKelvin3.class));
                            overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);

                            time.cancel();
                            break;
                        case 4:
                            startActivity(new Intent(Fmonitoring.this,MyKelvin4.class));
                            overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);

                            time.cancel();
                            break;
                        case 5:
                            startActivity(new Intent(Fmonitoring.this,MyKelvin5.class));
                            overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);

                            time.cancel();
                            break;
                        case 6:
                            startActivity(new Intent(Fmonitoring.this,MyKelvin6.class));
                            overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);

                            time.cancel();
                            break;
                    }
                }
                break;
        }
        // Returns true, so every event on the view it is attached to counts as handled.
        return true;
    }

    //--------------------------------------------------------监控页面显示我的收藏
    class MyFavOnClickListener implements OnClickListener{

        /**
         * Each open binds the service and registers the receiver again. dialog3 is then shown at
         * the bottom, full width, with a height of the screen minus the content top (for example
         * 1920 - 75 = 1845 px), over a blurred screenshot.
         */
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);//绑定蓝牙服务
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());//广播接收者
            Window window=dialog3.getWindow();
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            window.setWindowAnimations(R.style.mystyle); // 添加动画
            window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
            WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
            lp.width = LayoutParams.MATCH_PARENT; // 宽度充满屏幕
            DisplayMetrics metric = new DisplayMetrics(); // 创建度量
            getWindowManager().getDefaultDisplay().getMetrics(metric); // 获得屏幕参数值
            int statu2Bar=getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
            lp.height = metric.heightPixels - statu2Bar; // 屏幕高度减去内容区顶部
            window.setAttributes(lp);

            // The screenshot is taken before the dialog is shown, so the dialog itself is not in
            // it.
            Bitmap blurBack2 = screenShot2(Fmonitoring.this);
            Drawable  blurBackable2 = new BitmapDrawable(blurBack2);

            LinearLayout background   = (LinearLayout) dialog3.findViewById(R.id.collectionfav);
            background.setBackground(blurBackable2);

            dialog3.show();
            dialog3.wineName.setText(myWineQuaryVariable.getWinename());
            //去数据库里面捞数据显示到列表里面
            ArrayList<FavouriteList> favourite = myDbHelper.queryFavouriteWine();
            // A new adapter over a fresh query is built on every open.
            favlist = new FavlistAdapte(favourite, Fmonitoring.this, myDbHelper);
            dialog3.myFavList.setAdapter(favlist);
        }

    }
    //修改理想温度

    class MyChangeIdealTmpOnClickListener implements OnClickListener{

        /**
         * Opens the change dialog. It binds and registers like the favourites button, sizes
         * dialog1 the same way with a dimmed background, and seeds the working values from the
         * row.
         */
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {

            // The completion callback is empty; the dialog background comes from screenShot2
            // below.
            BlurBehind.getInstance().execute(Fmonitoring.this, new OnBlurCompleteListener() {
                @Override
                public void onBlurComplete() {

                }
            });

            bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);//绑定蓝牙服务
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());//广播接收者
            Window window=dialog1.getWindow();
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            window.setWindowAnimations(R.style.mystyle); // 添加动画
            window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
            WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
            lp.width = LayoutParams.MATCH_PARENT; // 宽度充满屏幕
            DisplayMetrics metric = new DisplayMetrics(); // 创建度量
            getWindowManager().getDefaultDisplay().getMetrics(metric); // 获得屏幕参数值
            int statu2Bar=getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
            lp.height = metric.heightPixels - statu2Bar; // 屏幕高度减去内容区顶部
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            Bitmap blurBack2 = screenShot2(Fmonitoring.this);
            Drawable  blurBackable2 = new BitmapDrawable(blurBack2);
            RelativeLayout background = (RelativeLayout) dialog1.findViewById(R.id.layoutInChangeHLTmp);
            background.setBackground(blurBackable2);
            dialog1.show();
            // These look up Change and Adjusted in the activity's own layout, not in dialog1.
            Change =(TextView) findViewById ( R.id.Change );
            Adjusted =(TextView) findViewById ( R.id.Adjusted );
            // The stored adjustment is shown without the "+" sign that the plus and minus buttons
            // add.
            dialog1.Change.setText((myWineQuaryVariable.getFChangeTmp())+"℉");
            dialog1.AdgustIdealTmp.setText((myWineQuaryVariable.getFItemp()+FChangeTmp)+"℉");
            dialog1.txtwineNameInChangeHLTmp.setText(myWineQuaryVariable.getWinename());
            // The working values start from the stored adjustment and from the ideal plus
            // FChangeTmp. For example, an ideal of 64 °F with no adjustment gives CurrentIdealTmp
            // = round(17.78) = 18.
            FCurrentChangeTmp = myWineQuaryVariable.getFChangeTmp();
            FCurrentIdealTmp = myWineQuaryVariable.getFItemp()+FChangeTmp;
            double m=(FCurrentIdealTmp-32)/1.8;
            BigDecimal decimal1 = new BigDecimal(m);
            CurrentIdealTmp= decimal1.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        }

    }
    /**
     * Shows the wine's stored details over a blurred screenshot, with the glass image decoded from
     * bytes.
     */
    class MyWineInfoOnClickListener implements OnClickListener{

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            Window window=dialog2.getWindow();
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            window.setWindowAnimations(R.style.mystyle); // 添加动画
            window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
            WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
            lp.width = LayoutParams.MATCH_PARENT; // 宽度充满屏幕
            DisplayMetrics metric = new DisplayMetrics(); // 创建度量
            getWindowManager().getDefaultDisplay().getMetrics(metric); // 获得屏幕参数值
            int statu2Bar=getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
            lp.height = metric.heightPixels - statu2Bar; // 屏幕高度减去内容区顶部
            window.setAttributes(lp);

            Bitmap blurBack2 = screenShot2(Fmonitoring.this);
            Drawable  blurBackable2 = new BitmapDrawable(blurBack2);

            LinearLayout background   = (LinearLayout) dialog2.findViewById(R.id.wineinfoinmonttor);
            background.setBackground(blurBackable2);

            dialog2.show();
            dialog2.wineName.setText(myWineQuaryVariable.getWinename());
            dialog2.wineflavour.setText(myWineQuaryVariable.getFlavour());
            dialog2.wineOrigin.setText(myWineQuaryVariable.getOrigin());
            dialog2.wineToast.setText(myWineQuaryVariable.getTaste());
            dialog2.wineFood.setText(myWineQuaryVariable.getFood());
            dialog2.commontext.setText(myWineQuaryVariable.getCommon());
            dialog2.discovertext.setText(myWineQuaryVariable.getDiscover());
            byte[] icon = myWineQuaryVariable.getGlass();
            // getGlass must return bytes, because its length is read directly.
            Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length, null);
            dialog2.glass.setImageBitmap(bitmap);
            dialog2.winetemperature.setText(myWineQuaryVariable.getFItemp()+"°");
        }
    }


    /**
     * Backs the favourites list in dialog3; each row shows the favourite's name and the icon
     * decoded from its stored bytes.
     */
    class FavlistAdapte extends BaseAdapter{

        Context context;
        ArrayList<FavouriteList> wines;
        DbHelper winedb;

        public FavlistAdapte(ArrayList<FavouriteList> favourite, Context context,
                             DbHelper winedb) {
            super();
            this.wines = favourite;
            this.context = context;
            this.winedb = winedb;
        }

        @Override
        public int getCount() {
            return wines.size();
        }

        @Override
        public Object getItem(int position) {
            return wines.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler works from the position instead.
            return 0;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused. A new row is inflated only when convertView is null, and its views
            // are kept in a ViewHolder tag.
            ViewHolder viewhode = null;
            if(convertView ==null){
                convertView = View.inflate(context, R.layout.monitorfavitem, null);
                viewhode = new ViewHolder();
                //找到标识
                viewhode.imageIconView = (ImageView) convertView.findViewById(R.id.MonitorFavIcon);
                viewhode.txWineName = (TextView) convertView.findViewById(R.id.MonitorFavName);
                convertView.setTag(viewhode);
            }else{
                viewhode = (ViewHolder) convertView.getTag();
            }

            // Each getView call sets a new item click listener on the dialog list, replacing the
            // previous one. The listener reads the item through favlist, the adapter most recently
            // stored in the field.
            final FavouriteList myclickFav = wines.get(position);

            //点击收藏条目，更新当前设备绑定的酒
            dialog3.myFavList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    //点击获当前条目的对象
                    final FavouriteList favItemSelectName = (FavouriteList) favlist.getItem(position);//填装当前条数据到数据模型当中

                    // Choosing a favourite overwrites the bound wine on the HasPairBt row for
                    // winemac. The category and file name are set empty, and both ideal columns
                    // take the favourite's stored ideal.
                    ContentValues values = new ContentValues();
                    values.put("BondWinename",favItemSelectName.getWinename());//酒名字
                    values.put("FBondWinename",favItemSelectName.getFavWinename());//酒名字
                    values.put("BondWinecategory","");//酒类别
                    values.put("BondFileName", "");//酒文件名


                    System.out.println("myclickFav.getFavidealtemp()===========" + favItemSelectName.getFavidealtemp());
                    values.put("BondIdealtemp", favItemSelectName.getFavidealtemp());//酒保存的理想温度
                    values.put("FBondIdealtemp", favItemSelectName.getFavfidealtemp());//酒保存的理想温度 华氏
                    values.put("BondItemp", favItemSelectName.getFavidealtemp());//酒保存的理想温度
                    values.put("FBondItemp", favItemSelectName.getFavfidealtemp());//酒保存的理想温度 华氏
                    values.put("BondOrigin", favItemSelectName.getOrigin());//酒产地
                    values.put("BondTaste", favItemSelectName.getTaste());//酒口感
                    values.put("BondIcon", favItemSelectName.getIcon());//酒图标
                    values.put("BondGlass", favItemSelectName.getGlass());//酒杯图片
                    values.put("FBondChangeTmp", favItemSelectName.getFChangeTmp());//温度调整值
                    //根据条目对应的对象，指定更新数据的内容
                    myDbHelper.getReadableDatabase().update("HasPairBt", values, "deviceMac like ?", new String[]{winemac});
                    // The screen name and FChangeTmp switch to the favourite immediately, without
                    // waiting for the next tick.
                    wineName.setText(favItemSelectName.getFavWinename());

                    // For example, a stored ideal of 60 °F with an adjustment of 2 gives 62 °F;
                    // (62 - 32) / 1.8 = 16.67, so CurrentIdealTmp becomes 17.
                    FChangeTmp=favItemSelectName.getFChangeTmp() ;
                    FCurrentIdealTmp =favItemSelectName.getFavfidealtemp()+FChangeTmp;
                    double m=(FCurrentIdealTmp-32)/1.8;
                    BigDecimal decimal1 = new BigDecimal(m);
                    CurrentIdealTmp= decimal1.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    IndicateFav.setVisibility(View.VISIBLE);
                    // The dial is redrawn from zero on the next tick, and the connect call lets
                    // testSend write the new ideal.
                    numChange=1;
                    setstart=0;
                    testSevriceConnect();
                    dialog3.dismiss();

                }
            });
            //填装当前条的数据到holder所指向的控件
            viewhode.txWineName .setText(myclickFav.getFavWinename());
            // getIcon must return bytes, because its length is read directly.
            byte[] icon = myclickFav.getIcon();
            Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length, null);
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            viewhode.imageIconView.setImageDrawable(bd);
            return convertView;
        }

        /**
         * Caches a row's two views so a reused row skips findViewById.
         */
        class ViewHolder{
            ImageView imageIconView;//标识对象，Icon
            TextView txWineName;     //name of the wine

        }

    }
}
