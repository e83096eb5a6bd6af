/*
 * Lists the paired devices stored in DbHelper so the user can manage them. Fewer than three
 * devices use a ListView layout, and three or more use a GridView. Both are fed by the same
 * MyDeviceAdapter, which adds one trailing cell after the devices. Each device cell shows its
 * label colour, looked up by the device's label index in three parallel arrays. Its close icon
 * opens DeleteDevice for that device. The trailing cell offers adding a device while fewer than
 * six are stored.
 */
package com.torvitia.activity.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.model.HaspairedBt;

import java.util.ArrayList;

//----------------------管理设备界面-----------------------------------
public class MyBtDevice extends Activity {

	/**
	 * Loaded once in onCreate and shared with the adapter, so the row count reflects the database
	 * only as of creation.
	 */
	ArrayList<HaspairedBt> myBtDevice;
//	展示列表类型
	private ListView myDeviceList;
//	展示gridview类型	
	private GridView myDeviceGrid;
	DbHelper myDbHelper;
	MyDeviceAdapter mAdapter;
	ImageView backLast;
	/**
	 * imageIds, imageLable and ColorDesCribe are indexed by the same label value, so a label must
	 * be 0 to 5 to match their six entries.
	 */
	public int[] imageIds = { R.mipmap.huisemiaobiankongxindaodajiao, R.mipmap.xiaoshenhong,
		R.mipmap.xiaomeihong, R.mipmap.xiaohulan, R.mipmap.xiaonenlv, R.mipmap.xiaojuhuang }; 
	private int[] imageLable = {R.mipmap.kongxinyuanhuiselanya,R.mipmap.shenhonglanya,R.mipmap.shuihong,R.mipmap.hulanlanya,
			R.mipmap.lvhuanglanya,R.mipmap.shenhuanglanya,};
	private String[] ColorDesCribe=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 初始化数据库
		myDbHelper = new DbHelper(MyBtDevice.this);
		myBtDevice = myDbHelper.queryBT();
		
		// The threshold of 3 must match initView, which sets the adapter on whichever of the list
		// or grid was found here; the other view stays null.
		if (myBtDevice.size()<3) {
			setContentView(R.layout.activity_my_btdevice);
			myDeviceList = (ListView) findViewById(R.id.listViewInSetting);
		}else {
			setContentView(R.layout.my_btdevices);
			myDeviceGrid=(GridView)findViewById(R.id.GridViewInSetting);
		}
		//--------------------------返回按钮监听------------------------------
		backLast=(ImageView)findViewById(R.id.backLast);
		backLast.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MyBtDevice.this,
						MySetting.class);
				startActivity(it);
				finish();
			}
		});

		// 初始化数据
		initView();
		// Filled after initView, but the adapter reads it only inside getView, when cells are
		// drawn.
		ColorDesCribe=getResources().getStringArray(R.array.color_Setting);	
	}

	private void initView() {
		mAdapter=new MyDeviceAdapter(myBtDevice, MyBtDevice.this, myDbHelper);
		if (myBtDevice.size()<3) {
			myDeviceList.setAdapter(mAdapter);
		}else {
			myDeviceGrid.setAdapter(mAdapter);
		}
		
	}

//	----------------------------设备适配器（根据绑定数量）---------------------------------------------------------------
	class MyDeviceAdapter extends BaseAdapter {
		ArrayList<HaspairedBt> myBts;
		Context context;
		DbHelper btDevicedb;
		//------------------------3种布局-------
		static final int TYPE_ONE = 0;
		static final int TYPE_TWO = 1;
		static final int TYPE_THREE = 2;
		public MyDeviceAdapter(ArrayList<HaspairedBt> myBts, Context context,
				DbHelper btDevicedb) {
			this.myBts = myBts;
			this.context = context;
			this.btDevicedb = btDevicedb;
		}

		@Override
		public int getCount() {
			// One extra position past the last device holds the add-device or empty cell.
			return myBts.size()+1;
		}

		@Override
		public Object getItem(int position) {
			return myBts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public int getViewTypeCount() {
			return 3;
		}
		
		//---------------------根据当前数组计算---------------------
		@Override
		public int getItemViewType(int position) {
			// With 6 devices the trailing position 6 gets an empty layout, so no add cell appears.
			// With fewer, the trailing position gets the add cell. Every device position gets the
			// device cell. For 2 devices, positions 0 and 1 are TYPE_ONE and 2 is TYPE_TWO.
			if (position==myBts.size()&&position==6) {
				System.out.println("TYPE_THREE");
				return TYPE_THREE;
			}else if (position==myBts.size()&&position<6) {//定位到myBts.size()的布局
				System.out.println("TYPE_TWO");
				return TYPE_TWO;
			}else {
				System.out.println("TYPE_ONE");
				return TYPE_ONE;
			}
		}
		// 底部布局，数据展示布局
		@SuppressLint({ "ShowToast", "ViewHolder" })
		@Override
		public View getView(int position, View view, ViewGroup parent) {
		
		// Each call inflates a new view and ignores the recycled one, so getViewTypeCount only has
		// to cover the three types returned above.
		switch (getItemViewType(position)) {
		case TYPE_ONE:
			view= View.inflate(context, R.layout.manager_devicesample, null);
			
			ImageView closeIcon=(ImageView)view.findViewById(R.id.CloseIconInManagerDevice);
			ImageView btLableColor=(ImageView)view.findViewById(R.id.BtLableColor);
			TextView txtLableColor=(TextView)view.findViewById(R.id.txtLableColor);
			ImageView deviceLable=(ImageView)view.findViewById(R.id.deviceLableInManagerDevice);
			closeIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle=new Bundle();
					// The chosen device is passed to DeleteDevice serialized under "BtInSetting",
					// and this screen finishes, so the list is rebuilt from the database when
					// reopened.
					bundle.putSerializable("BtInSetting", myBts.get(position));
					Intent it= new Intent(MyBtDevice.this,DeleteDevice.class);
					it.putExtras(bundle);
					startActivity(it);
  	              finish();
				}
			});
		//---------------展示数据------------------------
			HaspairedBt haspairedBt=myBts.get(position);
			// The same label index selects the colour badge, the colour name and the device icon.
			btLableColor.setBackgroundResource(imageLable[haspairedBt.getLable()]);
			txtLableColor.setText(ColorDesCribe[haspairedBt.getLable()]);	
			deviceLable.setImageResource(imageIds[haspairedBt.getLable()]);
			
			break;
		case TYPE_TWO:
			//添加设备布局
			view=View.inflate(context, R.layout.adddevice, null);
			ImageView addDevice=(ImageView)view.findViewById(R.id.addDevice);
			addDevice.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping add device clears the lists of Kelvins passed to Main, held in
					// Loading.myLoading, so the next scan passes those in range again and Main
					// offers them.
					Loading.myLoading.InsertBtToArrayPssToMain.clear();
					Loading.myLoading.InsertBtToArray1.clear();
				}
			});
			break;
		case TYPE_THREE:
			view=View.inflate(context, R.layout.kong, null);
			break;
		}
		return view;
	}
		class ViewHolder {
			Button TmpStateToMonitor;
			ImageView myKelvintoFav;
			ImageView CutLineInMykelvin;
			ImageView SearchWineToBond;
			ImageView CloseIcon;
			ImageView deviceLableInSetting;
			ImageView blueToothInMyKelvin;
	
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The DbHelper shared with the adapter is closed here, when the screen is destroyed.
		MyBtDevice.this.finish();
		if (myDbHelper != null) {
			myDbHelper.close();
		}
	}

}
