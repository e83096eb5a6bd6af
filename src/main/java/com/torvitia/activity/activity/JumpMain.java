/*
 * Shows the home screen: a grid of eight wine types, a searchable wine list, and a popup menu that
 * leads to favourites, the paired-device screens, settings and a manual. onCreate loads the paired
 * devices from DbHelper into the static myBts, builds filterable list beans from two parallel
 * string arrays, and builds grid beans from the parallel Name, jiantou, Color, red, green and blue
 * arrays. The second touch event on the search field switches to search mode, and the logo
 * switches back. On a services-discovered broadcast, displayGattServices groups the device's
 * characteristics by service into mGattCharacteristics, and testSend then writes two CRC-framed
 * temperature messages through ScanSevrice and disconnects.
 */
package com.torvitia.activity.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvitia.activity.R;
import com.torvitia.activity.adapter.Bean;
import com.torvitia.activity.adapter.GridViewAdapter;
import com.torvitia.activity.adapter.GridViewTestBean;
import com.torvitia.activity.adapter.MyAdapter;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.db.WineInfo;
import com.torvitia.activity.dbconvert.DataUtil;
import com.torvitia.activity.dbconvert.SampleGattAttributes;
import com.torvitia.activity.model.HaspairedBt;
import com.torvitia.activity.sevrice.ScanSevrice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class JumpMain extends Activity  {
    /**
     * This is the DbHelper used for the paired-device and wine queries, and the one closed in
     * onDestroy.
     */
    DbHelper myDbhelper=null;
	ArrayList<WineInfo> mWines;  //数据集合
    private GridView gridView;
    public static ArrayList<BluetoothDevice> UnpairBtInMainPassToOther = new ArrayList<BluetoothDevice>();
    /**
     * Static list read from queryBT in onCreate; its size decides which screen the popup's
     * MyKelvin entry opens.
     */
    public static ArrayList<HaspairedBt> myBts;
    public ArrayList<BluetoothDevice> UnpairBtInMain2;
    EditText searcheditText;
    private List<Bean> mDatas;
	private MyAdapter mAdapter;
    private String[] category_names;
    private RelativeLayout Favourites;
    private RelativeLayout MyKelvin;
    private RelativeLayout Setting;
    private RelativeLayout manual;
    private String category_images[];
    ImageView searchimage;
    LinearLayout winetypelinear,gridViewlinear,searchlinear,listlinear;
    private InputMethodManager inputMethodManager;
    ImageView clear;
    ImageView logo;
    ImageView image;
    /**
     * Counts MotionEvents on the search field, not taps; search mode starts only when the count is
     * exactly 2, and the logo resets it to 0.
     */
    int touch_flag = 0;
    int power=0;
    int lable=0;
    TextView winetype;
	private ListView listWineName;
	private PopupWindow popupWindow;
    private ScanSevrice scanleSevrice;
    private RelativeLayout actionbar;
    private RelativeLayout layoutAnim;
    /**
     * Set from the single paired device's ideal temperature; testSend derives its two frame values
     * from it.
     */
    private int myWineIdealTmp;
    private DbHelper myDbHelper;
    
    private ArrayList<BluetoothDevice> HasPairedBtInMain=null;
    
    /**
     * These defaults are replaced in onCreate by the winenametext array, which must hold at least
     * eight entries because the grid loop and grid clicks index positions 0-7.
     */
    public static String[] Name={"Light Bodied White","Light Bodied Red",
    	"Medium Bodied White","Medium Bodied Red","Full Bodied White",
    		"Full Bodied Red","Light Bodied Rosé","Full Bodied Rosé"};
    
    public static int[] imageIds={
    	R.mipmap.xiaobaise,
    	R.mipmap.xiaoshenhong,
    	R.mipmap.xiaomeihong,
    	R.mipmap.xiaohulan,
    	R.mipmap.xiaonenlv,
    	R.mipmap.xiaojuhuang, 
    	};
   
	public static int[] powerIds={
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
     * Background per grid position, read at the same index as Name in the grid-building loop.
     */
    int Color[]={
 	   R.mipmap.beijing01,
 	   R.mipmap.beijing02,
       R.mipmap.beijing05,
       R.mipmap.beijing04,
       R.mipmap.beijing03,
       R.mipmap.beijing06,
       R.mipmap.beijing07,
       R.mipmap.beijing08,};
    
    /**
     * Arrow image per grid position; small and large arrows alternate between even and odd
     * positions.
     */
    int jiantou[]={
    	 R.mipmap.xiaohuisejiantou,
    	 R.mipmap.huisejiantou,
         R.mipmap.xiaohuisejiantou,
         R.mipmap.huisejiantou,
         R.mipmap.xiaohuisejiantou,
         R.mipmap.huisejiantou,
         R.mipmap.xiaohuisejiantou,
         R.mipmap.huisejiantou
         };

    /**
     * The red, green and blue arrays have ten entries, but the grid loop reads only indices 0-7:
     * even positions get 6/0/1 and odd positions get 255/255/255.
     */
    int red[]={
       6,
       255,
       6,
       255,
       6,
       255,
       6,
       255,
       6,
       255,
     };
    
    int green[]={
  	     0,
  	     255,
         0,
         255,
         0,
         255,
         0,
         255,
         0,
         255,
       };
   
    int blue[]={
       1,
       255,
       1,
       255,
       1,
       255,
       1,
       255,
       1,
       255,
     };

    private List<GridViewTestBean> gridlist;
    private GridViewAdapter GridViewAdapter;
    
    private Animation intoAnim = null;
    private ImageView mimageViewOK=null;
    private ImageView mimageViewLable=null;
    private TextView mtextViewKelvin;
    private ImageView mimageViewPower=null;
    private ImageView mimageViewBT=null;
    
    /**
     * Map keys for the per-service and per-characteristic name/UUID maps built in
     * displayGattServices.
     */
    private final String LIST_NAME = "NAME";
    private final String LIST_UUID = "UUID";
    /**
     * The outer index follows the order in which services were reported and the inner index
     * follows the characteristic order; displayGattServices replaces the list, and testSend reads
     * and clears it.
     */
    public ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics =new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws; setFeatureInt
		// afterwards installs the custom title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main);
		// 定义actionbar
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.actionbar);
		myDbHelper = new DbHelper(this);
		winetype=(TextView)findViewById(R.id.winetype);
		Typeface face=Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Lt.ttf");
		winetype.setTypeface(face);
		gridView=(GridView)findViewById(R.id.gridView);
		myDbhelper=new DbHelper(this);
		actionbar=(RelativeLayout)findViewById(R.id.actionbarLayoutId);
		image=(ImageView)findViewById(R.id.image);
		winetypelinear=(LinearLayout)findViewById(R.id.winetypelinear);
		gridViewlinear=(LinearLayout)findViewById(R.id.gridViewlinear);
		searchlinear=(LinearLayout)findViewById(R.id.searchlinear);
		searchimage=(ImageView)findViewById(R.id.searchimage);
		searcheditText=(EditText)findViewById(R.id.searcheditText);
		Typeface face1=Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Roman.ttf");
		searcheditText.setTypeface(face1);
		clear=(ImageView)findViewById(R.id.clear);
		listlinear=(LinearLayout)findViewById(R.id.listlinear);
		logo=(ImageView)findViewById(R.id.home_logo);
		listWineName = (ListView)findViewById(R.id.list);
	    mimageViewLable=(ImageView)findViewById(R.id.imageViewLable);
		mimageViewPower=(ImageView)findViewById(R.id.imageViewPower);
        layoutAnim=(RelativeLayout)findViewById(R.id.layout_animation);

	    Resources res=getResources();
	    // From here on, the grid beans and the grid click's "winename" extra use these resource
	    // names.
	    Name=res.getStringArray(R.array.winenametext);
	    // Pixel value used as the popup's vertical offset below the menu icon.
	    final float zhi=res.getDimension(R.dimen.y3);
	    //获取蓝牙连接设备列表
	    myBts=myDbhelper.queryBT();
	    // The result list, clear button and popup banner stay hidden until search mode or typing
	    // shows them.
	    listlinear.setVisibility(View.GONE);
	    clear.setVisibility(View.GONE);
	    findViewById(R.id.includepopupbanner).setVisibility(View.GONE);
	    //1.数据源
		mDatas = new ArrayList<Bean>();
		Resources res1=getResources();
		category_names=res1.getStringArray(R.array.arrcy_winename);
	    category_images=res1.getStringArray(R.array.arrcy_winecolour);
		// category_images is indexed in step with category_names, so it must be at least as long,
		// or the loop throws ArrayIndexOutOfBoundsException.
		for(int i =0;i<category_names.length;i++){
			Bean bean = new Bean(category_names[i],category_images[i],i);
			mDatas.add(bean);
		}
		//2.为ListView设置适配器
		mAdapter = new MyAdapter(this, mDatas);
		listWineName.setAdapter(mAdapter);
		// Each tap inflates a fresh popup and rebinds the four menu fields and their listeners to
		// the new views.
		image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LayoutInflater inflater=getLayoutInflater();
				View pop=inflater.inflate(R.layout.popu,null,false);
				Favourites=(RelativeLayout)pop.findViewById(R.id.Favourites);
				MyKelvin=(RelativeLayout)pop.findViewById(R.id.MyKelvin);
				Setting=(RelativeLayout)pop.findViewById(R.id.Setting);
				manual=(RelativeLayout)pop.findViewById(R.id.manual);
			    popupWindow=new PopupWindow(pop,
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,true);
				// The fourth constructor argument (true) makes the popup focusable, so taps
				// outside it dismiss it.
				popupWindow.showAsDropDown(v, 0, (int)zhi);
			 	Favourites.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(JumpMain.this,MyFavourite.class);			
						startActivity(intent);
						popupWindow.dismiss();
						// finish removes this screen from the back stack; the manual entry below
						// does not call it, so Back returns here from the manual.
						finish();
					}
				});
				MyKelvin.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent;
						// The number of paired devices picks the target: 1 goes to monitoring or
						// binding, 2 to 6 go to MyKelvin2 through MyKelvin6, and 0 or more than 6
						// go to NoBtDecive; for example, three paired devices open MyKelvin3.
						switch(myBts.size()){
							case 1:
								// The static middleNum is written before the monitoring screen
								// starts, so that screen can read it.
								myWineIdealTmp=myBts.get(0).getIdealtemp();
								Monitoring.middleNum=myBts.get(0).getIdealtemp();
								// A non-null wine name means a wine is bound; Main.kedu then
								// selects Monitoring (1) or Fmonitoring (2), and any other value
								// starts nothing, although the popup is still dismissed and this
								// activity finishes.
								if(myBts.get(0).getWinename()!=null){
									if(Main.kedu==1){
										intent=new Intent(JumpMain.this,Monitoring.class);
										// Each extra re-queries the database rather than using the
										// myBts snapshot, so the values reflect the current rows.
										intent.putExtra("wineName", ((HaspairedBt) myDbhelper.queryBT().get(0)).getWinename());
										intent.putExtra("FwineName",((HaspairedBt) myDbhelper.queryBT().get(0)).getFWinename());
										intent.putExtra("wineMac", ((HaspairedBt) myDbhelper.queryBT().get(0)).getDeviceMac().toString());
										intent.putExtra("frequency", 4);
										startActivity(intent);
									}
									if(Main.kedu==2){
										intent=new Intent(JumpMain.this,Fmonitoring.class);
										intent.putExtra("wineName", ((HaspairedBt) myDbhelper.queryBT().get(0)).getWinename());
										intent.putExtra("FwineName",((HaspairedBt) myDbhelper.queryBT().get(0)).getFWinename());
										intent.putExtra("wineMac", ((HaspairedBt) myDbhelper.queryBT().get(0)).getDeviceMac().toString());
										intent.putExtra("frequency", 4);
										startActivity(intent);
									}

								}else{
									intent=new Intent(JumpMain.this,MyKelvin.class); 
									intent.putExtra("wineName", ((HaspairedBt) myDbhelper.queryBT().get(0)).getWinename());
									intent.putExtra("FwineName",((HaspairedBt) myDbhelper.queryBT().get(0)).getFWinename());
									intent.putExtra("wineMac", ((HaspairedBt) myDbhelper.queryBT().get(0)).getDeviceMac().toString());
									startActivity(intent);
								}
								popupWindow.dismiss();
								break;
						case 2:
							intent=new Intent(JumpMain.this,MyKelvin2.class);
							startActivity(intent);
							popupWindow.dismiss();
							break;
						case 3:
							intent=new Intent(JumpMain.this,MyKelvin3.class);
							startActivity(intent);
							popupWindow.dismiss();
							break;
						case 4:
							intent=new Intent(JumpMain.this,MyKelvin4.class);
							startActivity(intent);
							popupWindow.dismiss();
							break;
						case 5:
							intent=new Intent(JumpMain.this,MyKelvin5.class);
							startActivity(intent);
							popupWindow.dismiss();
							break;
						case 6:
							intent=new Intent(JumpMain.this,MyKelvin6.class);
							startActivity(intent);
							popupWindow.dismiss();
							break;
						default:
							intent=new Intent(JumpMain.this,NoBtDecive.class);
							startActivity(intent);
							popupWindow.dismiss();
						break;
						}
						// Runs after every branch of the switch, so this activity always closes
						// once a MyKelvin choice is made.
						finish();
				 	}
				});
				Setting.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(JumpMain.this,MySetting.class);
						startActivity(intent);	
						popupWindow.dismiss();
						finish();
					}
				});
				manual.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(JumpMain.this,ManualActivity.class);
						startActivity(intent);
						popupWindow.dismiss();
					}
				});
				// Touching the popup content closes the popup
				pop.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The field is nulled after the first dismissal, so later events in the
						// same gesture skip this block.
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							popupWindow = null;
						}
						return false;
					}
				});
			}
		});
		gridlist=new ArrayList<GridViewTestBean>();
		ArrayList<Object>name=new ArrayList<Object>();
		
		// Fixed at eight, matching the length of Name, jiantou and Color.
		for(int x=0;x<8;x++){
			GridViewTestBean gridbean=new GridViewTestBean();
			gridbean.setName(Name[x]);
			gridbean.setImage(jiantou[x]);
			gridbean.setBackGround(Color[x]);
			gridbean.setRed(red[x]);
			gridbean.setGreen(green[x]);
			gridbean.setBlue(blue[x]);
			gridlist.add(gridbean);
			// The wine name looked up for each type is gathered only into this local list.
			name.add(myDbhelper.querywinename(Name[x]));
		}
		gridlistsetAdapter();
		
		searcheditText.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A single tap delivers at least a down and an up event, so the count usually
				// reaches 2 on the first tap's up; later events pass 2 and do not trigger again
				// until the logo resets the counter.
				touch_flag++;
				if(touch_flag==2){
					move();
					winetypelinear.setVisibility(View.GONE);
					gridViewlinear.setVisibility(View.GONE);
					listlinear.setVisibility(View.VISIBLE);
					// Loads every wine row, replacing any earlier result.
					mWines=myDbhelper.queryAll();
				}
				// Returning false leaves the touch to the EditText, so it still takes focus and
				// opens the keyboard.
				return false;
			}
		});
		
		// Wine type grid: open the wine info for the tapped type
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
                Intent intent=new Intent(JumpMain.this,ChangeBondWineInfo.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("winename",Name[position]);
                
                // Each grid position maps to a fixed wine id sent as a string; for example,
                // position 2 sends "107", and a position outside 0-7 sends no id.
                if(position==0){
                bundle.putSerializable("wineid",String.valueOf(97));
                }
                if(position==1){
                 bundle.putSerializable("wineid",String.valueOf(95));	
                }
                if(position==2){
               	 bundle.putSerializable("wineid",String.valueOf(107));
                }
                if(position==3){
               	 bundle.putSerializable("wineid",String.valueOf(106));
                }
                if(position==4){
               	 bundle.putSerializable("wineid",String.valueOf(74));
                }
                if(position==5){
               	 bundle.putSerializable("wineid",String.valueOf(72));
                }
                if(position==6){
               	 bundle.putSerializable("wineid",String.valueOf(96));
                }
                if(position==7){
               	 bundle.putSerializable("wineid",String.valueOf(73));
                }
                intent.putExtras(bundle);
                startActivity(intent);
			}
		});
		
		logo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The keyboard can be hidden only through a focused view's window token, hence the
				// null check.
				if (getCurrentFocus() != null)
					((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// Returning both views to zero translation undoes the left shift that donghua
				// applies.
				ObjectAnimator.ofFloat(searcheditText,"TranslationX", 0).start();
				ObjectAnimator.ofFloat(searchimage,"TranslationX", 0).start();
				winetypelinear.setVisibility(View.VISIBLE);
				gridViewlinear.setVisibility(View.VISIBLE);
				listlinear.setVisibility(View.GONE);
				// Resetting the counter lets the next tap on the search field enter search mode
				// again.
				touch_flag=0;
			}
		});
		
		searcheditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int number = searcheditText.getText()
						.toString()
						.length();
				
					// The clear button appears on every change, including a change to empty text,
					// and its listener is reinstalled each time.
					clear.setVisibility(View.VISIBLE);
					clear.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// setText("") fires onTextChanged again, which shows the button, but
							// the following line runs afterwards and hides it.
							searcheditText.setText("");
							clear.setVisibility(View.GONE);
						}
					});
				listWineName.setVisibility(View.VISIBLE);
				// The adapter's Filter narrows the list to match the typed text, even when the
				// list was emptied.
				mAdapter.getFilter().filter(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// Search result list: open the wine info for the tapped row
		listWineName.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				
				Intent intent=new Intent(JumpMain.this,ChangeBondWineInfo.class);
				// The row layout must contain views with the ids wineListName and wineListid;
				// their displayed text becomes the extras, under the same keys the grid click
				// uses.
				TextView name=(TextView)view.findViewById(R.id.wineListName);
	      		TextView id=(TextView)view.findViewById(R.id.wineListid);
	      		intent.putExtra("winename", name.getText().toString());
	      		intent.putExtra("wineid", id.getText().toString());
				startActivity(intent);
			}
		});
    }

	@SuppressLint("NewApi")
	public void donghua(){
		move();
		ObjectAnimator.ofFloat(searcheditText,"TranslationX", -searchimage.getWidth()).start();
		ObjectAnimator.ofFloat(searchimage,"TranslationX", -6).start();
		winetypelinear.setVisibility(View.GONE);
		gridViewlinear.setVisibility(View.GONE);
		listlinear.setVisibility(View.VISIBLE);
	}
		/**
		 * getActionBar returns null when the window has no action bar, which the check guards
		 * against; otherwise the inflated layout replaces the home icon and fills the bar.
		 */
		private void setActionBarLayout(int layoutId) {
			ActionBar actionBar = getActionBar();
			if (null != actionBar) {
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setDisplayShowCustomEnabled(true);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = inflater.inflate(layoutId, null);
				ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
						ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.MATCH_PARENT);
				actionBar.setCustomView(v, layout);
			}
		}
		public void move(){
			AnimationSet set =new AnimationSet(true);
			// The arguments are pixel deltas, from a 1-pixel offset to none, and with no duration
			// set the shift is applied at once.
			TranslateAnimation animation = new TranslateAnimation(1.0f,0.0f,1.0f,0.0f);
		    set.addAnimation(animation);
		    // With fillAfter the end state persists, and offsetTopAndBottom moves the view 30
		    // pixels down, adding another 30 on each call until the next layout pass.
		    set.setFillAfter(true);
		    searchlinear.offsetTopAndBottom(30);
		    searchlinear.startAnimation(set);
		    
		}
		public void slideview(final float startY, final float endY) {
		    // The delta runs on the Y axis with zero duration, so the overshoot interpolator has
		    // no visible effect.
		    TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, startY, endY);
		    animation.setInterpolator(new OvershootInterpolator());
		    animation.setDuration(0);
		    animation.setStartOffset(0);
		    animation.setAnimationListener(new AnimationListener() {
		      @Override
		      public void onAnimationStart(Animation animation) {
		      }
		      
		      @Override
		      public void onAnimationRepeat(Animation animation) {
		      }
		      @Override
		      public void onAnimationEnd(Animation animation) {
		      // Pin the edit text at its shifted position once the animation ends
		    	  int left = searcheditText.getLeft() + (int)(startY-endY);
		          int top = searcheditText.getTop();
		          int width = searcheditText.getWidth();
		          int height = searcheditText.getHeight();
		          // The animation is cleared first, so its transformation is not drawn on top of
		          // the new layout position.
		          searcheditText.clearAnimation();
		          searcheditText.layout(left, top, left+width, top+height);
		      }
		    });
		    searcheditText.startAnimation(animation);
		  }
		private void gridlistsetAdapter(){
			// The field shares its name with the adapter class; gridlist must already be filled
			// when this runs.
			GridViewAdapter=new GridViewAdapter(this,R.layout.animationadapter,gridlist);
			gridView.setAdapter(GridViewAdapter);
		}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("执行onResume");
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("\u05b4\u6267\u884conpause");	
	    // This only requests a collection; the runtime may ignore it.
	    System.gc();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database helper used for the queries in this activity.
		if(myDbhelper!=null){
			myDbhelper.close();
		}
		// cancel discards any scheduled tasks and lets the timer's thread end.
		timeIntentToNewDevice.cancel();
	}
	/**
	 * Binding yields ScanSevrice through its LocalBinder; if initialize fails, the activity
	 * closes.
	 */
	private final ServiceConnection mServiceConnection=new ServiceConnection(){
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			scanleSevrice=((ScanSevrice.LocalBinder)service).getService();
			System.out.println("scanleSevrice初始化成功");
			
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
     * Each Timer owns a background thread until cancelled, which onDestroy does.
     */
    Timer timeIntentToNewDevice=new Timer();
	// Writes the ideal and reference temperature frames to the device, then disconnects
	private void testSend() {
		new Thread() {
			@SuppressLint("NewApi") @Override
			public void run() {
				try {
					int k = mGattCharacteristics.size();
					System.out
							.println("mGattCharacteristics.size()=" + k);
					// At least four service groups are needed because the fourth group's first
					// characteristic is used; with fewer, nothing is sent.
					if (k >= 4) {

						// The int is converted to float: an ideal temperature of 14 gives 15.0f
						// for the first frame and 12.0f for the second.
						byte[] btIdealTemp = DataUtil
								.float2ByteArray(myWineIdealTmp + 1);
						byte[] btReferTemp = DataUtil
								.float2ByteArray(myWineIdealTmp - 2);

						BluetoothGattCharacteristic mBluetoothGattCharacteristic4 = mGattCharacteristics
								.get(3).get(0);
						mBluetoothGattCharacteristic4.getUuid();
						scanleSevrice.setCharacteristicNotification(
								mBluetoothGattCharacteristic4, true);

						byte[] sendMSG={0x55,(byte) 0xAA,0x0E,0x02,(byte) 0xFF,(byte) 0xFF,0x01,0x04,0x41,(byte) 0xF0,0x00,0x00,0x3C,0x2D};
						byte[] sendMSG1={0x55,(byte) 0xAA,0x0E,0x02,(byte) 0xFF,(byte) 0xFF,0x01,0x03,0x41,(byte) 0x90,0x00,0x00,(byte) 0xDD,(byte) 0x82};

						// Bytes 8-11 of each 14-byte frame carry the four float bytes.
						sendMSG[8] = btIdealTemp[0];
						sendMSG[9] = btIdealTemp[1];
						sendMSG[10] = btIdealTemp[2];
						sendMSG[11] = btIdealTemp[3];
						
						/*****************************************
						 * 发送信息测试
						 ****************************************/
						
						byte[] btCRC = DataUtil.charToByte(DataUtil.getCRC1021(
								sendMSG, 12));
						// The CRC covers bytes 0-11, so it is computed only after the payload is
						// written, and it fills bytes 12-13.
						sendMSG[12] = btCRC[0];
						sendMSG[13] = btCRC[1];

						sendMSG1[8] = btReferTemp[0];
						sendMSG1[9] = btReferTemp[1];
						sendMSG1[10] = btReferTemp[2];
						sendMSG1[11] = btReferTemp[3];
						byte[] btCRC1 = DataUtil.charToByte(DataUtil
								.getCRC1021(sendMSG1, 12));
						sendMSG1[12] = btCRC1[0];
						sendMSG1[13] = btCRC1[1];
						// The first frame is written before the second; the service then waits one
						// second before clearing the groups and disconnecting.
						scanleSevrice.writeLlsAlertLevel(2, sendMSG);
						scanleSevrice.writeLlsAlertLevel(2, sendMSG1);
						System.out.println("发送数据成功");
						sleep(1000);
						mGattCharacteristics.clear();
						scanleSevrice.disconnect();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();

	};
	
	private final BroadcastReceiver mGattUpdateReceiver=new BroadcastReceiver() {
		@SuppressLint("NewApi") @Override
		public void onReceive(Context context, Intent intent) {
			// The four action strings must match those in makeGattUpdateIntentFilter, or the
			// receiver never sees them.
			final String action= intent.getAction();
			if("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)){
			    System.out.println("ACTION_GATT_CONNECTED123");
			}else if("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)){
				System.out.println("ACTION_GATT_DISCONNECTED");
			}else if("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)){
				// Must run before testSend, because it rebuilds the characteristic groups that
				// testSend reads on its worker thread.
				displayGattServices(scanleSevrice.getSupportedGattServices());
				System.out.println("ACTION_GATT_SERVICES_DISCOVERED");
				testSend();
			}else if("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)){
				System.out.println("ACTION_DATA_AVAILABLE");
			}
		}
	};
	/**
	 * Lists the same four actions the receiver checks.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}
	@SuppressLint("NewApi") private void displayGattServices(List<BluetoothGattService> supportedGattServices) {
		// A null service list returns early and keeps the previous characteristic groups.
		if (supportedGattServices==null) {
			return;
		}
		String uuid=null;
		String unknownServiceString = getResources().getString(R.string.unknown_service);
		String unknownCharaString = getResources().getString(R.string.unknown_characteristic);
		ArrayList<HashMap<String, String >> gattServiceData = new ArrayList<HashMap<String,String>>();
		ArrayList<ArrayList<HashMap<String, String >>> gattCharacteristicData = new ArrayList<ArrayList<HashMap<String,String>>>();
		// Replaced rather than cleared, so a thread still holding the old list is unaffected.
		mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
		// Loops through available GATT Services.
		for (BluetoothGattService gattService:supportedGattServices) {
			HashMap<String, String> currentServiceData=new HashMap<String, String>();
			uuid=gattService.getUuid().toString();
			// lookup falls back to the unknown-service string for UUIDs it does not know.
			currentServiceData.put(LIST_NAME, SampleGattAttributes.lookup(uuid, unknownServiceString));
		    currentServiceData.put(LIST_UUID, uuid);
		    gattServiceData.add(currentServiceData);
		    ArrayList<HashMap<String, String>> gattCharacteristicGroupData=new ArrayList<HashMap<String, String>>();
		    List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
		    ArrayList<BluetoothGattCharacteristic> charas=new ArrayList<BluetoothGattCharacteristic>();
		
		    // Loops through available Characteristics.
		    for (final BluetoothGattCharacteristic gattCharacteristic:gattCharacteristics) {
		    	charas.add(gattCharacteristic);
		    	HashMap<String, String> currentCharaData = new HashMap<String, String>();
		        uuid=gattCharacteristic.getUuid().toString();
		        currentCharaData.put(
		                LIST_NAME, SampleGattAttributes.lookup(uuid, unknownCharaString));
		        currentCharaData.put(LIST_UUID, uuid);
		        gattCharacteristicGroupData.add(currentCharaData);
		      }
		      // Every service adds a group, even an empty one, so outer index 3 is always the
		      // fourth service reported.
		      mGattCharacteristics.add(charas);
		      gattCharacteristicData.add(gattCharacteristicGroupData);
		}	  
	}	
}
