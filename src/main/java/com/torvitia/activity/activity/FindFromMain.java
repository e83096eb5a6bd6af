/*
 * Runs the main wine-finder screen, where a grid of eight wine categories and a search box that
 * swaps the grid for a filterable wine list both open FindFromKelvinInfo with a wine name and id.
 * A drop-down menu from the title bar opens favourites, settings or the manual, or a device screen
 * picked by how many paired devices the database holds. Each resume binds ScanSevrice, and the
 * GATT receiver registered in onCreate waits for service discovery. On discovery it rebuilds the
 * characteristic table, and a background thread then writes two temperature frames and
 * disconnects. The database helper, receiver and service binding are released in onDestroy.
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
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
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

public class FindFromMain extends Activity{
	
	//二级页面用Gridview 
	 private GridView gridView;
	 private String[] category_names;
	 private String[] category_images;
	 DbHelper myDbhelper =null;
	 public ArrayList<BluetoothDevice> UnpairBtInMain2=null;
	 ArrayList<HaspairedBt> InDbBtDecive=null;
	 ArrayList<WineInfo> mWines;
	 ArrayList<String> myWineNames;
	 private List<Bean> mDatas;
	 private MyAdapter mAdapter;
	 EditText searcheditText;
	 ImageView clear;
	//头部actionbar用的控件
	    ImageView image;
	    private PopupWindow popupWindow;
	    private RelativeLayout Favourites;
	    private RelativeLayout MyKelvin;
	    private RelativeLayout Setting;
	    private RelativeLayout actionbar;
	    private RelativeLayout manual;
	    
	//三个二级界面linearlayout以及搜索用来质控变化的控件    
	    LinearLayout winetypelinear;
	    LinearLayout gridViewlinear;
	    ImageView searchimage;
	    LinearLayout searchlinear;
	    LinearLayout listlinear;
	    ImageView logo;
	    private RelativeLayout icet_search;
		TextView winetype;
		private ListView listWineName;
		private GridViewAdapter GridViewAdapter;
		private List<GridViewTestBean> gridlist;
		private InputMethodManager inputMethodManager;
		/**
		 * Counts touch events on the search box since the last logo click; the list view is shown
		 * only when it equals exactly 2, and the logo click sets it back to 0.
		 */
		int touch_flag=0;  
		int gridnumber=0;
	
	//8种葡萄酒的属性
	    int power=0;
	    int lable=0;
		/**
		 * Reassigned in onCreate from the winenametext resource array, so after that the grid
		 * labels and the names sent on come from the resource, not from these literals; index i
		 * labels grid cell i.
		 */
		public static String[] Name = new String[] { "Light Bodied White", "Light Bodied Red",
			"Medium Bodied White",  "Medium Bodied Red"  ,
			"Full Bodied White",    "Full Bodied Red"
			,"Light Bodied Rosé", "Full Bodied Rosé" };
		public static int[] imageIds = new int[] { 
			R.mipmap.xiaobaise,R.mipmap.xiaoshenhong,R.mipmap.xiaomeihong,R.mipmap.xiaohulan,
			R.mipmap.xiaonenlv,R.mipmap.xiaojuhuang};
		public ArrayList<HaspairedBt> myBts=null;
		/**
		 * Background and arrow images for grid cells 0 to 7, read by the same index as Name.
		 */
		int[] Color = {R.mipmap.beijing01,R.mipmap.beijing02,R.mipmap.beijing05,R.mipmap.beijing04,
        		  R.mipmap.beijing03,R.mipmap.beijing06,R.mipmap.beijing07,R.mipmap.beijing08};
		int[] jiantou={R.mipmap.xiaohuisejiantou,R.mipmap.huisejiantou,R.mipmap.xiaohuisejiantou,
				R.mipmap.huisejiantou,R.mipmap.xiaohuisejiantou,R.mipmap.huisejiantou,R.mipmap.xiaohuisejiantou,R.mipmap.huisejiantou};
		/**
		 * Colour components per grid cell; the grid loop reads only the first eight of the ten
		 * entries.
		 */
		int[] red={0x06,0xff,0x06,0xff,0x06,0xff,0x06,0xff,0x06,0xff};
		int[] green={0x00,0xff,0x00,0xff,0x00,0xff,0x00,0xff,0x00,0xff};
		int[] blue={0x01,0xff,0x01,0xff,0x01,0xff,0x01,0xff,0x01,0xff};
		private Animation intoAnim=null;
		private ImageView mimageViewOK=null;
		private ImageView mimageViewLable =null;
		private ImageView mimageViewBT =null;
		/**
		 * Map keys used when recording each GATT service and characteristic by looked-up name and
		 * UUID string.
		 */
		private final String LIST_NAME = "NAME";
		private final String LIST_UUID = "UUID";
		private TextView mtextViewKelvin =null; 
	    private TextView mtextViewPower=null;
	    /**
	     * Ideal temperature of the single paired device; it is set only in the one-device menu
	     * case and read by testSend to build the frames, and it stays 0 until then.
	     */
	    private int myWineIdealTmp;
	    
		public static ArrayList<BluetoothDevice> UnpairBtInMainPassToOther;
		/**
		 * Characteristics grouped per GATT service in discovery order; displayGattServices
		 * replaces it, and the send thread reads index 3 and then clears it.
		 */
		public  ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics = new 
	    		 ArrayList<ArrayList<BluetoothGattCharacteristic>>();
	    
		/**
		 * Taken from the launching intent's deviceMac extra, so it is null when the extra is
		 * absent; testSevriceConnect connects to it.
		 */
		public static String deviceMac;
	    private ArrayList<BluetoothDevice> HasPairedBtInMain=null;
	    /**
	     * Null until onServiceConnected and again after onServiceDisconnected; every connect,
	     * write and disconnect call below needs it bound.
	     */
	    private ScanSevrice scanleSevrice; 
		
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView; setFeatureInt then
		// fills the title with the actionbar layout that holds the menu image.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.main);
		// Registered once here and unregistered in onDestroy, so GATT broadcasts reach this screen
		// for its whole lifetime, including while paused.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.actionbar);
		icet_search = (RelativeLayout) findViewById(R.id.icet_search);
		winetype=(TextView) findViewById(R.id.winetype);
		gridView = (GridView) this.findViewById(R.id.gridView);
		
		//开启数据库（如果没有则创建）
		myDbhelper =new DbHelper(FindFromMain.this); 
		
		//Actionbar相关布局
		actionbar=(RelativeLayout) findViewById(R.id.actionbarLayoutId);
		image=(ImageView) findViewById(R.id.image);
		
		//三个二级界面的定义以及搜索用的控件
		winetypelinear =(LinearLayout) findViewById(R.id.winetypelinear);
		gridViewlinear =(LinearLayout) findViewById(R.id.gridViewlinear);
		searchlinear =(LinearLayout) findViewById(R.id.searchlinear);
		searchimage=(ImageView) findViewById(R.id.searchimage);
		searcheditText=(EditText) findViewById(R.id.searcheditText);
		clear=(ImageView) findViewById(R.id.clear);
		
		//listview以及listview相关属性
		listlinear =(LinearLayout)findViewById(R.id.listlinear);
		logo =(ImageView) findViewById(R.id.home_logo);
		listWineName=(ListView) findViewById(R.id.list);
		Resources res = getResources();
		// Must run before the grid loop below, which labels cells from Name.
		Name=res.getStringArray(R.array.winenametext);
		// Pixel value of dimension y3, used as the popup's vertical offset; the int cast drops the
		// fraction, so 12.75 becomes 12.
		float zhi=getResources().getDimension(R.dimen.y3);
		listlinear.setVisibility(View.GONE);
		clear.setVisibility(View.GONE);
		deviceMac = getIntent().getStringExtra("deviceMac");
		
		findViewById(R.id.includepopupbanner).setVisibility(View.GONE);
		
		  // 定义存放Bean的ArrayList
		mDatas = new ArrayList<Bean>();
		 
		category_names = res.getStringArray(R.array.arrcy_winename);
		category_images = res.getStringArray(R.array.arrcy_winecolour);
		// Names and colour strings are paired by index, so arrcy_winecolour needs at least as many
		// entries as arrcy_winename or the loop throws; each Bean also carries its index i.
		for (int i = 0; i < category_names.length; i++)
		{
			mDatas.add(new Bean(category_names[i], category_images[i], i));
		}
		mAdapter =new MyAdapter(FindFromMain.this, mDatas);
		listWineName.setAdapter(mAdapter);
		
					
		//actionbar的popupMenu实现
		image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
						// A new content view and PopupWindow are built on every click, so the four
						// menu fields always point at the latest popup; the true argument makes
						// the window focusable.
						final  View contentView =getLayoutInflater().inflate(R.layout.popu, null, false);  
						Favourites =(RelativeLayout) contentView.findViewById(R.id.Favourites);  
						MyKelvin =(RelativeLayout) contentView.findViewById(R.id.MyKelvin);  
						Setting =(RelativeLayout) contentView.findViewById(R.id.Setting); 
						manual =(RelativeLayout) contentView.findViewById(R.id.manual);
						popupWindow=new PopupWindow(contentView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
						popupWindow.showAsDropDown(arg0, 0, (int)zhi);//x是相对于呼出控件的左右偏移，单位px，y是相对于呼出控件的上下偏移，单位px
						//点击收藏夹按钮跳转工作
						Favourites.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(FindFromMain.this,MyFavourite.class);
								startActivity(intent);
								popupWindow.dismiss();
							}
						});
						//点击MyKelvin按钮跳转工作
						MyKelvin.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Dispatches on how many paired devices the database returns: one
								// device opens its own screen, two to six open MyKelvin2 to
								// MyKelvin6, and zero or more than six fall through to NoBtDecive.
								myBts=myDbhelper.queryBT();
								switch (myBts.size()) {
								case 1:
									// Stores the device's ideal temperature for testSend and
									// shares it with Monitoring before any screen opens.
									myWineIdealTmp  =myBts.get(0).getIdealtemp();
									Monitoring.middleNum=myBts.get(0).getIdealtemp();
									///后台连接蓝牙设备;
									if(Loading.myLoading.HasPairedBluetooth1.size()!=0)
									{
										scanleSevrice.connect(myBts.get(0).getDeviceMac());
									}
									// A device with no wine opens MyKelvin; with a wine set,
									// Main.kedu picks Monitoring for 1 or Fmonitoring for 2, and
									// any other value opens nothing while the popup still closes.
									if(myBts.get(0).getWinename()==null)
									{
										Intent intent0=new Intent(FindFromMain.this,MyKelvin.class);
										intent0.putExtra("wineName",myDbhelper.queryBT().get(0).getWinename());
										intent0.putExtra("FwineName",myDbhelper.queryBT().get(0).getFWinename());
										intent0.putExtra("wineMac",myDbhelper.queryBT().get(0).getDeviceMac().toString());
										startActivity(intent0);
									}
									else
									{
										if(Main.kedu==1)
										{
											Intent intent1=new Intent(FindFromMain.this,Monitoring.class);
											intent1.putExtra("wineName",myDbhelper.queryBT().get(0).getWinename());
											intent1.putExtra("FwineName",myDbhelper.queryBT().get(0).getFWinename());
											intent1.putExtra("wineMac",myDbhelper.queryBT().get(0).getDeviceMac().toString());
											intent1.putExtra("frequency",4);
											startActivity(intent1);
										}   
										if(Main.kedu==2)  
										{
											Intent intent2=new Intent(FindFromMain.this,Fmonitoring.class);
											intent2.putExtra("wineName",myDbhelper.queryBT().get(0).getWinename());
											intent2.putExtra("FwineName",myDbhelper.queryBT().get(0).getFWinename());
											intent2.putExtra("wineMac",myDbhelper.queryBT().get(0).getDeviceMac().toString());
											intent2.putExtra("frequency",4);
											startActivity(intent2);
										}
									}
									popupWindow.dismiss();
									break;
								case 2:
									Intent intent2=new Intent(FindFromMain.this,MyKelvin2.class);
									startActivity(intent2);
									popupWindow.dismiss();
									break;
								case 3:
									Intent intent3=new Intent(FindFromMain.this,MyKelvin3.class);
									startActivity(intent3);
									popupWindow.dismiss();
									break;
								case 4:
									Intent intent4=new Intent(FindFromMain.this,MyKelvin4.class);
									startActivity(intent4);
									popupWindow.dismiss();
									break;
								case 5:
									Intent intent5=new Intent(FindFromMain.this,MyKelvin5.class);
									startActivity(intent5);
									popupWindow.dismiss();
									break;
								case 6:
									Intent intent6=new Intent(FindFromMain.this,MyKelvin6.class);
									startActivity(intent6);
									popupWindow.dismiss();
									break;
								default:
									Intent intent=new Intent(FindFromMain.this,NoBtDecive.class);
									startActivity(intent);
									popupWindow.dismiss();
									break;
								}
								
							}
						});
						//点击配置选项跳转工作
						Setting.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent3=new Intent(FindFromMain.this,MySetting.class);
								startActivity(intent3);
								popupWindow.dismiss();
							}
						});
						//点击user manual选项跳转工作
						manual.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent3=new Intent(FindFromMain.this,ManualActivity.class);
								startActivity(intent3);
								popupWindow.dismiss();
							}
						});
						//外面触屏使popop消失
						contentView.setOnTouchListener(new OnTouchListener() {
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if(popupWindow!=null && popupWindow.isShowing()){
									popupWindow.dismiss();
									popupWindow =null;
								}
								return false;
							}
						});
					}
				});
		
		//准备gridview所用list数据，并设置GridViewAdapter适配器
		gridlist=new ArrayList<GridViewTestBean>();
		ArrayList<Object>temp=new ArrayList<Object>();
		 // Builds exactly eight cells, so Name, jiantou and Color must each hold at least eight
		 // entries.
		 for(int i=0;i<8;i++)
	     {
			 GridViewTestBean bean=new GridViewTestBean();
	    	 bean.setName(Name[i]);
	    	 bean.setImage(jiantou[i]);
	    	 bean.setBackGround(Color[i]);
	    	 bean.setRed(red[i]);
	    	 bean.setGreen(green[i]);
	    	 bean.setBlue(blue[i]);
	    	 gridlist.add(bean);
	    	 temp.add(myDbhelper.querywinename(Name[i])); 
	     } 	  	
		 gridlistsetAdapter();
	     searcheditText.setOnTouchListener(new OnTouchListener() {
	            
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						touch_flag++;
						// A tap delivers at least a down and an up event, so the first tap usually
						// reaches 2; later events push the count past 2, so the switch does not
						// repeat until the logo resets it.
						if (touch_flag==2) {
							move();
							winetypelinear.setVisibility(View.GONE);
							gridViewlinear.setVisibility(View.GONE);
							listlinear.setVisibility(View.VISIBLE);
							mWines=myDbhelper.queryAll();
						}
						return false;
					}
				});
	    
	     //GridView的监听器
	     gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					InDbBtDecive = myDbhelper.queryBT();
				Intent intentgrid=new Intent(FindFromMain.this,FindFromKelvinInfo.class);
				Bundle bundlegrid = new Bundle();
				bundlegrid.putSerializable("winename",Name[position]);
				
				// Each of the eight positions maps to a fixed id sent as its decimal string;
				// position 0, for example, gives String.valueOf(0x61), which is "97".
				if(position==0)
				{
					bundlegrid.putSerializable("wineid",String.valueOf(0x61));
				}
				if(position==1)
				{
					bundlegrid.putSerializable("wineid",String.valueOf(0x5f));
				}
				if(position==2)
				{
					bundlegrid.putSerializable("wineid",String.valueOf(0x6b));
				}
				if(position==3)
				{
					bundlegrid.putSerializable("wineid",String.valueOf(0x6a));
				}
				if(position==4)
				{
					bundlegrid.putSerializable("wineid",String.valueOf(0x4a));
				}
				if(position==5)
				{
					bundlegrid.putSerializable("wineid",String.valueOf(0x48));
				}
				if(position==6)
				{
					bundlegrid.putSerializable("wineid",String.valueOf(0x60));
				}
				if(position==7)
				{
					bundlegrid.putSerializable("wineid",String.valueOf(0x49));
				}
				intentgrid.putExtras(bundlegrid);
				startActivity(intentgrid);
				}
			});
	    	 
	    //logoimage实现
	     logo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					   InputMethodManager inputMethodManager = (InputMethodManager)    getSystemService(Context.INPUT_METHOD_SERVICE);  
					   // getCurrentFocus() is null when no view has focus, and then there is no
					   // keyboard to hide.
					   if (getCurrentFocus() != null)
					   inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),    InputMethodManager.HIDE_NOT_ALWAYS);  
						// Returns both search views to their unshifted X, undoing donghua, then
						// restores the type header and grid and resets touch_flag so the next tap
						// switches views again.
						ObjectAnimator.ofFloat(searcheditText, "TranslationX", 
								new float[] { 0 }).start ();
						ObjectAnimator.ofFloat(searchimage, "TranslationX", 
								new float[] { 0 }).start (); 
						winetypelinear.setVisibility(View.VISIBLE);
						gridViewlinear.setVisibility(View.VISIBLE);
						listlinear.setVisibility(View.GONE);
						touch_flag=0;  
				}
			});
	     
		//搜索框的监听器
	     searcheditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					int editWidth=searcheditText.getText().toString().length();
					// Shows the clear button on every change and re-creates its listener each
					// time; clearing sets the text to empty, which calls this method again, but
					// the hide call after setText runs after that nested callback, so the button
					// ends up hidden.
					clear.setVisibility(View.VISIBLE);
					clear.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							searcheditText.setText("");
							clear.setVisibility(View.GONE);
							
						}
					});
					
					listWineName.setVisibility(View.VISIBLE);
					// The typed text becomes the adapter Filter's constraint; Android filters run
					// the work off the main thread and publish results to the list afterwards.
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
	    
	  //listview监听器
		listWineName.setOnItemClickListener(new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {
			Intent intentList=new Intent(FindFromMain.this,FindFromKelvinInfo.class);
			// Name and id are read back from the clicked row's TextViews, so they match the
			// filtered row shown rather than an index into mDatas.
			TextView wineListName=(TextView) view2.findViewById(R.id.wineListName);
			TextView wineListid=(TextView) view2.findViewById(R.id.wineListid);
			intentList.putExtra("winename",wineListName.getText().toString());  
			intentList.putExtra("wineid",wineListid.getText().toString());
			startActivity(intentList);
		}
		});
	}
	/**
	 * Slides the search box left by the search icon's width and the icon left by 6 px, then shows
	 * the list in place of the type header and grid; the logo click undoes both shifts.
	 */
	public void donghua()
	{
		move();
		ObjectAnimator.ofFloat(searcheditText, "TranslationX", new float[]{-searchimage.getWidth()}).start ();
		ObjectAnimator.ofFloat(searchimage, "TranslationX", new float[]{-6}).start (); 
		winetypelinear.setVisibility(View.GONE);
		gridViewlinear.setVisibility(View.GONE);
		listlinear.setVisibility(View.VISIBLE);
	}
	/**
	 * Moves searchlinear 30 px down at once with offsetTopAndBottom, then runs a translate from
	 * offset (1,1) to (0,0); fillAfter keeps the end state after it finishes.
	 */
	public void move()
	{
		//创建动画对象  	初始位置坐标
		TranslateAnimation translate = new TranslateAnimation (Animation.ABSOLUTE, 1,Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 1, Animation.ABSOLUTE,0);	 
		AnimationSet set = new AnimationSet (true);
		set.addAnimation(translate);	
		//设置在动画最后一帧时，让控件停留在最后的位置
		set.setFillAfter(true);
		searchlinear.offsetTopAndBottom(30);
		searchlinear.startAnimation(set);
	}
	
	/**
	 * Runs a zero-length vertical translate, and when it ends moves searcheditText sideways by
	 * startY minus endY through layout(); for example, startY 100 and endY 40 move the left edge
	 * right by 60 px while top, width and height stay.
	 */
	public void slideview(final float startY, final float endY){
	    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, startY, endY);
	    translateAnimation.setInterpolator(new OvershootInterpolator());
	    translateAnimation.setDuration(0);
	    translateAnimation.setStartOffset(0);
	    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation arg0) {
	        }

	        @Override
	        public void onAnimationRepeat(Animation arg0) {
	        }

	        @Override
	        public void onAnimationEnd(Animation arg0)
	        {
	            int left = searcheditText.getLeft();
	            left +=(int)(startY-endY);
	            int top = searcheditText.getTop();
	            int width = searcheditText.getWidth();
	            int height = searcheditText.getHeight();
	            // Clearing the animation before layout keeps its transformation from being drawn
	            // on top of the new position.
	            searcheditText.clearAnimation();
	            searcheditText.layout(left,  top,
	                    left + width, top + height);
	        }
	    });
	    searcheditText.startAnimation(translateAnimation);
	}
	
	 private void gridlistsetAdapter() {
		 GridViewAdapter = new com.torvitia.activity.adapter.GridViewAdapter(FindFromMain.this, R.layout.animationadapter, gridlist);
			gridView.setAdapter(GridViewAdapter);		
	    }

	   
	 /**
	  * Binds on every resume with BIND_AUTO_CREATE, which starts the service if needed;
	  * scanleSevrice becomes usable only once onServiceConnected runs.
	  */
	 @Override
	  	protected void onResume() {    
		    super.onResume();
		    System.out.println("\u05b4执行onResume");
		    Intent LeSevice=new Intent(this,ScanSevrice.class);
			bindService(LeSevice, mServiceConnection,BIND_AUTO_CREATE);
			System.out.println("执行bondsevrice");
		}
	  
	 @Override  
	  	protected void onPause() {
	  		super.onPause();
	  		System.out.println("执行onpause");
	  		// Only requests a garbage collection; the runtime may ignore it.
	  		System.gc();
	  		
	  	}
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			// Closes the database, then releases the receiver registered in onCreate and the
			// service binding made in onResume.
			if(myDbhelper!=null )
			{
				myDbhelper.close();
			}
			unregisterReceiver(mGattUpdateReceiver);
			unbindService(mServiceConnection);
		}
	 /**
	  * Connects to the MAC passed in the launching intent; scanleSevrice must already be bound.
	  */
	 public void testSevriceConnect()
	 {
			scanleSevrice.connect(deviceMac);
			  
	 }
	 private final ServiceConnection mServiceConnection = new ServiceConnection() {
	        @Override
	        public void onServiceConnected(ComponentName componentName, IBinder service) {
	        	scanleSevrice = ((ScanSevrice.LocalBinder) service).getService();
	        	System.out.println("scanleSevrice初始化成功");
	            // If Bluetooth setup in the service fails, the activity closes itself.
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
	     * Starts a background thread that sends the ideal temperature as two framed writes, waits,
	     * disconnects and clears the characteristic table; it does nothing when discovery found
	     * fewer than four services.
	     */
	    private void testSend()
	    {
	    	new Thread(){
	    		@SuppressLint("NewApi")
				public void run() {
					try {
						System.out.println("mGattCharacteristics.size()="+mGattCharacteristics.size());

						    // The characteristic used for notification is the first one of the
						    // fourth service, in the order displayGattServices stored them.
						    if (mGattCharacteristics.size()>=4) {
						    	// With an ideal temperature of 12, the first frame carries the
						    	// value 13 and the second the value 10.
						    	byte[] tmp1=DataUtil.float2ByteArray(myWineIdealTmp+1);
						    	byte[] tmp2=DataUtil.float2ByteArray(myWineIdealTmp-2);
						    	BluetoothGattCharacteristic characteristic =mGattCharacteristics.get(3).get(0);
		                    	characteristic.getUuid();
		                    	scanleSevrice.setCharacteristicNotification(characteristic, true);
						    	// Both frames are 14 bytes long; bytes 8 to 11 receive the
						    	// converted temperature and bytes 12 and 13 the checksum, so the
						    	// literal values in those slots are overwritten.
						    	byte[] send1={0x55,(byte) 0xaa, 0x0e,0x02,(byte)0xff,(byte)0xff,0x01,0x04,(byte)0x41, (byte)0xf0,0x00,0x00,0x3c,0x2d};
						    	byte[] send2={0x55,(byte) 0xaa, 0x0e,0x02,(byte)0xff,(byte)0xff,0x01,0x03,(byte)0x41, (byte)0x90,0x00,0x00,(byte)0xdd,(byte)0x82};
						    	send1[8]=tmp1[0];
						    	send1[9]=tmp1[1];
						    	send1[10]=tmp1[2];
						    	send1[11]=tmp1[3];
						    	// The CRC covers bytes 0 to 11, so it must be computed after the
						    	// temperature bytes are filled in.
						    	byte[] crc1=DataUtil.charToByte(DataUtil.getCRC1021(send1, 12));
						    	send1[12]=crc1[0];
						    	send1[13]=crc1[1];
						    	send2[8]=tmp2[0];
						    	send2[9]=tmp2[1];
						    	send2[10]=tmp2[2];
						    	send2[11]=tmp2[3];
						    	byte[] crc2=DataUtil.charToByte(DataUtil.getCRC1021(send2, 12));
						    	send2[12]=crc2[0];
						    	send2[13]=crc2[1];
						    	scanleSevrice.writeLlsAlertLevel(2,send1);
						    	scanleSevrice.writeLlsAlertLevel(2,send2);
						    	System.out.println("发送数据成功");
						    	// Waits one second after both writes before disconnecting, then
						    	// clears the table so that a later discovery rebuilds it.
						    	sleep(1000);
						    	scanleSevrice.disconnect();
						    	mGattCharacteristics.clear();
							}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
	    		
	    	}.start();
	    }
	    
	    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
	       @Override
	       public void onReceive(Context context, Intent intent) {
	           final String action = intent.getAction();
	           // Connection, disconnection and data events are only logged.
	           if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
	              System.out.println("ACTION_GATT_CONNECTED123");
	              }
			else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
	           	  System.out.println("ACTION_GATT_DISCONNECTED");
	           }
			else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				// The table must be rebuilt before testSend reads it, so the order of these two
				// calls matters; scanleSevrice must be bound when this broadcast arrives.
				displayGattServices(scanleSevrice.getSupportedGattServices());
				System.out.println("ACTION_GATT_SERVICES_DISCOVERED");
				testSend();
			}
			else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				System.out.println("ACTION_DATA_AVAILABLE");	
			}		
	       }
	    };

	   
	    /**
	     * Its four actions must match the strings compared in mGattUpdateReceiver; an action left
	     * out here never reaches the receiver.
	     */
	    private static IntentFilter makeGattUpdateIntentFilter() {
	        final IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
	        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
	        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
	        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
	        return intentFilter;
	    }
	    @SuppressLint("NewApi")
		private void displayGattServices(List<BluetoothGattService> gattServices) {
	    	// A null list returns early and leaves the previous table untouched.
	    	if (gattServices == null) return;
	    	String uuid = null;
	    	String unknownServiceString = getResources().getString(R.string.unknown_service);
	    	String unknownCharaString = getResources().getString(R.string.unknown_characteristic);
	    	ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<HashMap<String,String>>();
	        ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData  = new  ArrayList<ArrayList<HashMap<String,String>>>();
	        // Replaced on each call, so the table holds only the services from the latest
	        // discovery.
	        mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
	        //遍历所有服务(gatt)
	        for (BluetoothGattService gattService : gattServices) {
	        	HashMap<String, String> gattServiceMap = new HashMap<String, String>();
	        	uuid = gattService.getUuid().toString();
	        	gattServiceMap.put(LIST_NAME, SampleGattAttributes.lookup(uuid, unknownServiceString));
	        	// Each service is recorded under LIST_NAME with its looked-up name and under
	        	// LIST_UUID with its UUID string.
	        	gattServiceMap.put(LIST_UUID, uuid);
	        	gattServiceData.add(gattServiceMap);
	        	ArrayList<HashMap<String, String>> gattCharacteristicGroupData =
	        	new ArrayList<HashMap<String, String>>();
	        	
	        	List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();//遍历出所有的特征(chara)
	        	ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<BluetoothGattCharacteristic>();
	        	
	        	//遍历每个特征
	        	for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
	        		charas.add(gattCharacteristic);
	        		HashMap<String, String> gattCharacteristicGroupMap = new HashMap<String, String>();
	        		uuid = gattCharacteristic.getUuid().toString();
	        		gattCharacteristicGroupMap.put(LIST_NAME, SampleGattAttributes.lookup(uuid, unknownCharaString));
	        		gattCharacteristicGroupMap.put(LIST_UUID, uuid);
	        		gattCharacteristicGroupData.add(gattCharacteristicGroupMap);
	        	}
	        	// One inner list per service is appended in the order the services were given, so
	        	// the outer index matches the service's position.
	        	mGattCharacteristics.add(charas);
	        	gattCharacteristicData.add(gattCharacteristicGroupData);
	        }
	    }
 }
