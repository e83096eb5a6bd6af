/*
 * Shows every wine from DbHelper in a list with an icon and a name. Tapping one of three labels
 * switches the list to white, red or rosé wines, and typing narrows the visible rows by name
 * prefix. Each category tap builds a fresh WinelistAdapte, so the text filter then works within
 * that category; the inner WineFilter replaces the adapter's list and tells the ListView to
 * redraw. Tapping a row passes the selected WineInfo to WineInformation as a serializable extra
 * under "wineinfo" and closes this screen. The database helper is closed whenever the activity
 * pauses.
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
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.db.WineInfo;
import com.torvitia.activity.dbconvert.GestureAnim;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity also implements onTouch for a rightward swipe that closes the screen, keeping swipe
 * positions in the GestureAnim field.
 */
public class BondSearchWine extends Activity implements View.OnTouchListener {
	Handler myhandler = new Handler();
	WinelistAdapte mAdapter;
	ArrayList<WineInfo> mWines;
	private ListView listWineName;// 展示酒名
	private TextView txtClickWhite,txtClickRed,txtClickRose;
	private EditText queryWine;// 查询
	private InputMethodManager inputMethodManager;
	DbHelper myDbHelper;
	private View kelv;
	ArrayList<String> myWineNames;
	GestureAnim gt = new GestureAnim();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchwine);
		listWineName = (ListView) findViewById(R.id.list);
		txtClickWhite=(TextView) findViewById(R.id.white_text);
		txtClickRed=(TextView) findViewById(R.id.red_text);
		txtClickRose=(TextView) findViewById(R.id.rose_text);
		myDbHelper = new DbHelper(this);
		// initView runs before the category listeners are attached and loads the full list, so the
		// screen opens showing all wines.
		initView();
		txtClickWhite.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The new adapter starts from the whole category list even if the search box still
				// holds text; the text only applies again once it changes.
				mWines =myDbHelper.queryAllFullWhiteName();
				mAdapter=new WinelistAdapte(mWines,BondSearchWine.this, myDbHelper);
				listWineName.setAdapter(mAdapter);
			}
		});
		txtClickRed.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mWines =myDbHelper.queryAllFullRedName();
				mAdapter=new WinelistAdapte(mWines,BondSearchWine.this, myDbHelper);
				listWineName.setAdapter(mAdapter);
			}
		});
		txtClickRose.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mWines =myDbHelper.queryAllRoseName();
				mAdapter=new WinelistAdapte(mWines,BondSearchWine.this, myDbHelper);
				listWineName.setAdapter(mAdapter);
			}
		});
	}

	private void initData() {
		myDbHelper.insertRecords(myDbHelper.getReadableDatabase());
	}

	private void initView() {
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		queryWine = (EditText) findViewById(R.id.findWine);
		kelv = (View) findViewById(R.id.home_logo);
		try {
			// If the query throws, only a message is printed and the ListView is left without an
			// adapter.
			mWines = myDbHelper.queryAll();//全部显示
			mAdapter = new WinelistAdapte(mWines, this, myDbHelper);
			listWineName.setAdapter(mAdapter);
			System.gc();
		} catch (Exception e) {
			System.out.println("出错了");
		}
		listWineName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// getItem reads from the adapter's current list, which is the narrowed list after
				// filtering, so the position matches the row the user sees.
				WineInfo mWineInfo = (WineInfo) mAdapter.getItem(position);
				Bundle data = new Bundle();
				data.putSerializable("wineinfo", mWineInfo);
				intent.setClass(BondSearchWine.this, WineInformation.class);
				intent.putExtras(data);
				BondSearchWine.this.startActivity(intent);
				// Because this activity finishes here, leaving WineInformation does not return to
				// this list.
				BondSearchWine.this.finish();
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
				// Each text change refilters; Filter runs performFiltering off the UI thread and
				// publishResults back on it.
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
		// The helper is closed on every pause, not only at destruction.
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
			// Example: down at x=40 and moved to x=220 gives dis=180, which is above 150; if the
			// velocity value also exceeds 200, the screen closes with a left-to-right slide.
			dis = (int) (gt.xMove - gt.xDown);
			int speed=gt.getScrollVelocity();
			if (dis > 150&&speed>200) {
				finish();
				BondSearchWine.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
			break;
		case MotionEvent.ACTION_UP:
			gt.recycleVelocityTracker();
			break;
		}
		// Returning true consumes every event passed to this listener.
		return true;
	}
	/**
	 * 自定义适配器
	 */
	class WinelistAdapte extends BaseAdapter implements Filterable {
		/**
		 * This is the list currently displayed; publishResults swaps it for the filtered result,
		 * so getCount, getItem and getView all follow the filter.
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
			// Every row reports id 0, so item clicks depend on position rather than id.
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			// A recycled row already carries its ViewHolder in its tag, so findViewById runs only
			// when a new row is inflated.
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
			// The icon bytes are decoded into a new Bitmap on every bind, including for recycled
			// rows.
			byte[] bt = mWineInfo.getIcon();
			Bitmap b = BitmapFactory.decodeByteArray(bt, 0, bt.length, null);
			BitmapDrawable drawable = new BitmapDrawable(b);
			viewHolder.imageIconView.setImageDrawable(drawable);
			return convertView;
		}

		@Override
		public Filter getFilter() {
			// The filter is created once and captures the list held at that moment, normally the
			// unfiltered one, so later searches start from the full list rather than from the last
			// result.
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

				// Empty text restores the captured original list, so clearing the search box shows
				// every entry again.
				if (constraint == null || constraint.length() == 0) {
					results.values = original;
					results.count = original.size();
				} else {
					List<WineInfo> queryResult = new ArrayList<WineInfo>();
					for (WineInfo mName : this.original) {
						// Matching is a case-insensitive prefix test: "ch" matches "Chardonnay"
						// but not "Pinot Chardonnay".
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
				// Replacing the list reference and then notifying makes the ListView read the
				// count and rows again.
				wines = (ArrayList<WineInfo>) results.values;
				WinelistAdapte.this.notifyDataSetChanged();
			}
		}

		void hideSoftKeyboard() {
			// The keyboard is hidden only when the window's soft input mode is not already the
			// hidden state and some view holds focus.
			if (BondSearchWine.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				if (BondSearchWine.this.getCurrentFocus() != null)
					inputMethodManager.hideSoftInputFromWindow(
							BondSearchWine.this.getCurrentFocus()
									.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

}
