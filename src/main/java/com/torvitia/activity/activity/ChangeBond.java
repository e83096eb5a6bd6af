/*
 * Presents a wine browser with a full list, white, red and rosé tabs, and prefix search over
 * names. A tapped row opens ChangeBondWineInfo with the selected WineInfo under "wineinfo", and
 * this screen stays underneath. A rightward swipe that starts near the left edge, on either the
 * root layout or the list, finishes the activity. Swipe state is shared through the GestureAnim
 * field: ACTION_DOWN records the start x, ACTION_MOVE compares travel and velocity, and ACTION_UP
 * releases the tracker. The database helper is closed when the activity pauses.
 */
package com.torvitia.activity.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.db.WineInfo;
import com.torvitia.activity.dbconvert.GestureAnim;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the touch listener for both the root layout and the list.
 */
public class ChangeBond extends Activity implements View.OnTouchListener {
	Handler myhandler = new Handler();
	WinelistAdapte mAdapter;
	ArrayList<WineInfo> mWines;
	private ListView listWineName;// 展示酒名
	private TextView txtClickWhite, txtClickRed, txtClickRose;
	private EditText queryWine;// 查询
	private InputMethodManager inputMethodManager;
	DbHelper myDbHelper;
	private Button kelv;
	ArrayList<String> myWineNames;
	GestureAnim gt = new GestureAnim();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchwine);
		listWineName = (ListView) findViewById(R.id.list);
		txtClickWhite = (TextView) findViewById(R.id.white_text);
		txtClickRed = (TextView) findViewById(R.id.red_text);
		txtClickRose = (TextView) findViewById(R.id.rose_text);
		myDbHelper = new DbHelper(this);
		txtClickWhite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 白葡萄酒
				mWines = myDbHelper.queryAllFullWhiteName();
				// A new adapter brings a new filter bound to this category's list, so typing
				// afterwards narrows within white wines only.
				mAdapter = new WinelistAdapte(mWines, ChangeBond.this,
						myDbHelper);
				listWineName.setAdapter(mAdapter);
			}
		});
		txtClickRed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWines = myDbHelper.queryAllFullRedName();
				mAdapter = new WinelistAdapte(mWines, ChangeBond.this,
						myDbHelper);
				listWineName.setAdapter(mAdapter);
			}
		});
		txtClickRose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWines = myDbHelper.queryAllRoseName();
				mAdapter = new WinelistAdapte(mWines, ChangeBond.this,
						myDbHelper);
				listWineName.setAdapter(mAdapter);
			}
		});
		// Both the root layout and the list feed onTouch, so the edge swipe works even when it
		// begins over list rows.
		LinearLayout bk = (LinearLayout) findViewById(R.id.ChangeBond);
		bk.setOnTouchListener(this);
		listWineName.setOnTouchListener(this);
		initView();
	}

	/**
	 * The WrongViewCast suppression covers casting home_logo to Button.
	 */
	@SuppressLint("WrongViewCast")
	private void initView() {
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		queryWine = (EditText) findViewById(R.id.findWine);
		kelv = (Button) findViewById(R.id.home_logo);
		try {
			mWines = myDbHelper.queryAll();
			mAdapter = new WinelistAdapte(mWines, this, myDbHelper);
			listWineName.setAdapter(mAdapter);
			System.gc();
		} catch (Exception e) {
			// On failure only a message is printed, and mAdapter keeps whatever value it had.
			System.out.println("出错了");
		}
		listWineName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				WineInfo mWineInfo = (WineInfo) mAdapter.getItem(position);
				Bundle data = new Bundle();
				data.putSerializable("wineinfo", mWineInfo);
				intent.setClass(ChangeBond.this, ChangeBondWineInfo.class);
				intent.putExtras(data);
				// The activity is not finished, so returning from ChangeBondWineInfo shows this
				// list with its current filter.
				ChangeBond.this.startActivity(intent);
			}
		});
		kelv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		// 键盘点击事件
		queryWine.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filtering runs asynchronously; the rows update when publishResults runs on the
				// UI thread.
				mAdapter.getFilter().filter(s);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The helper is closed on each pause, and onDestroy closes it again under the same null
		// check.
		if (myDbHelper != null) {
			myDbHelper.close();
		}
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myDbHelper != null) {
			myDbHelper.close();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gt.createVelocityTracker(event);
		int dis;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			gt.xDown = event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			gt.xMove = event.getRawX();
			// Example: down at x=30 and moved to x=200 gives dis=170; since 30 is under 50 and 170
			// is over 150, a velocity value above 200 closes the screen. A gesture starting at
			// x=80 never closes it, however far the finger travels.
			dis = (int) (gt.xMove - gt.xDown);
			int speed = gt.getScrollVelocity();
			if (gt.xDown < 50 && dis > 150 && speed > 200) {
				finish();
				ChangeBond.this.overridePendingTransition(
						R.anim.in_from_left, R.anim.out_to_right);
			}
			break;
		case MotionEvent.ACTION_UP:
			gt.recycleVelocityTracker();
			break;
		}
		// Returning false for gestures that began at x 50 or more lets the list handle its own
		// scrolling and row clicks, while edge-started gestures are consumed.
		return gt.xDown < 50;
	}

	/**
	 * 自定义适配器
	 */
	class WinelistAdapte extends BaseAdapter implements Filterable {
		/**
		 * This is the visible list, replaced by each filter result.
		 */
		ArrayList<WineInfo> wines;
		Context context;
		DbHelper winedb;
		private WineFilter filter;

		public WinelistAdapte(ArrayList<WineInfo> wines, Context context,
				DbHelper dbHelper) {
			this.wines = wines;
			this.context = context;
			this.winedb = dbHelper;
		}

		/**
		 * ViewHolder模式
		 * 
		 */
		class ViewHolder {
			TextView txWineName;
			ImageView imageIconView;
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
			// The id is constant, so clicks resolve rows by position.
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			// Child views are inflated and looked up only for new rows; recycled rows reuse the
			// ViewHolder stored in their tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.winename_item,
						null);
				viewHolder = new ViewHolder();
				viewHolder.imageIconView = (ImageView) convertView
						.findViewById(R.id.wineListIcon);
				viewHolder.txWineName = (TextView) convertView
						.findViewById(R.id.wineListName);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			WineInfo mWineInfo = wines.get(position);
			viewHolder.txWineName.setText(mWineInfo.getWinename());
			// The icon bytes are decoded anew each time a row binds.
			byte[] bt = mWineInfo.getIcon();
			Bitmap b = BitmapFactory.decodeByteArray(bt, 0, bt.length, null);
			BitmapDrawable drawable = new BitmapDrawable(b);
			viewHolder.imageIconView.setImageDrawable(drawable);
			return convertView;
		}

		@Override
		public Filter getFilter() {
			// The filter is built once per adapter from the list at that moment, so each search
			// runs over the full category rather than the previous result.
			if (filter == null) {
				filter = new WineFilter(wines);
			}
			return filter;
		}

		private class WineFilter extends Filter {
			private ArrayList<WineInfo> original;

			public WineFilter(ArrayList<WineInfo> list) {
				this.original = list;
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();

				// Null or empty text yields the whole captured list.
				if (constraint == null || constraint.length() == 0) {
					results.values = original;
					results.count = original.size();
				} else {
					List<WineInfo> queryResult = new ArrayList<WineInfo>();
					for (WineInfo mName : this.original) {
						// Upper-casing both sides makes the prefix test case-insensitive: "ME" and
						// "me" both match "Merlot", but "lot" does not.
						if (mName.Winename
								.toUpperCase()
								.startsWith(
										constraint.toString()
												.toUpperCase())) {
							queryResult.add(mName);
						}
					}
					results.values = queryResult;
					results.count = queryResult.size();
				}
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Swapping the reference and then notifying makes getCount and getView read the
				// filtered list.
				wines = (ArrayList<WineInfo>) results.values;
				WinelistAdapte.this.notifyDataSetChanged();
			}
		}

		void hideSoftKeyboard() {
			// Hiding is skipped when the soft input mode already says hidden or when no view has
			// focus.
			if (ChangeBond.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				if (ChangeBond.this.getCurrentFocus() != null)
					inputMethodManager.hideSoftInputFromWindow(ChangeBond.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
