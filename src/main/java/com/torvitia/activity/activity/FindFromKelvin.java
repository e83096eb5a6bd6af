/*
 * Shows a searchable list of wines read through DbHelper. initView loads every wine into a
 * WinelistAdapte, and the white, red and rose text views replace the list with the matching query.
 * Typing in the search box filters the current adapter by wine-name prefix, ignoring case. Tapping
 * a row sends that WineInfo as the "wineinfo" extra to FindFromKelvinInfo. The activity stores
 * itself in a static field and keeps the intent's deviceMac in a public field.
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
import android.widget.ListView;
import android.widget.TextView;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.db.WineInfo;

import java.util.ArrayList;
import java.util.List;

public class FindFromKelvin extends Activity {
    /**
     * Set to the newest instance in onCreate so other classes can reach it; nothing in this class
     * clears it.
     */
    public static FindFromKelvin findFromKelvin;
    private InputMethodManager inputMethodManager;
    DbHelper myDbHelper;
    // 列表适配器
    WinelistAdapte mAdapter;
    // 当前显示的酒列表
    ArrayList<WineInfo> mWines;
    ArrayList<String> myWineNames;
    private EditText queryWine;
    private Button kelv;
    private ListView listWineName;
    private TextView txtClickWhite,txtClickRed,txtClickRose;
    /**
     * Read from the "deviceMac" intent extra, so it is null when the caller does not pass one.
     */
    public String deviceMac;
    Handler myhandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.searchwine);

        listWineName = (ListView)findViewById(R.id.list);
        txtClickWhite = (TextView)findViewById(R.id.white_text);
        txtClickRed = (TextView) findViewById(R.id.red_text);
        txtClickRose = (TextView) findViewById(R.id.rose_text);


        myDbHelper = new DbHelper(this);
        findFromKelvin = this;
        deviceMac = getIntent().getStringExtra("deviceMac");
        // Must run after listWineName and myDbHelper are assigned, because it queries the helper
        // and sets the adapter on the list.
        initView();
        txtClickWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab builds a new adapter, whose filter is created later over this new list;
                // text already in the search box is applied again only when it next changes.
                mWines = myDbHelper.queryAllFullWhiteName();
                mAdapter = new WinelistAdapte(mWines,FindFromKelvin.this,myDbHelper);
                listWineName.setAdapter(mAdapter);
            }
        });
        txtClickRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWines = myDbHelper.queryAllFullRedName();
                mAdapter = new WinelistAdapte(mWines,FindFromKelvin.this,myDbHelper);
                listWineName.setAdapter(mAdapter);
            }
        });
        txtClickRose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWines = myDbHelper.queryAllRoseName();
                mAdapter = new WinelistAdapte(mWines,FindFromKelvin.this,myDbHelper);
                listWineName.setAdapter(mAdapter);
            }
        });
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        queryWine = (EditText)findViewById(R.id.findWine);
        kelv = (Button)findViewById(R.id.home_logo);
        // If the query throws, only a message is printed; the list then has no adapter, and
        // mAdapter stays null until a tab is clicked.
        try {
            mWines = myDbHelper.queryAll();
            mAdapter = new WinelistAdapte(mWines,this,myDbHelper);
            listWineName.setAdapter(mAdapter);
            System.gc();
        }catch (Exception e){
            System.out.println("出错了");
        }

        listWineName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent tIntent = new Intent();
                // getItem reads the adapter's current list, which may be filtered, so position
                // maps to the row the user actually sees.
                WineInfo wineInfo = (WineInfo) mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("wineinfo",wineInfo);
                tIntent.setClass(FindFromKelvin.this,FindFromKelvinInfo.class);
                tIntent.putExtras(bundle);
                startActivity(tIntent);

            }
        });
        kelv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        queryWine.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Android's Filter runs performFiltering on a worker thread and publishResults on
                // the UI thread, so the list updates asynchronously.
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
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(null != myDbHelper){
            myDbHelper.close();
        }
        System.gc();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != myDbHelper) {
            myDbHelper.close();
        }
    }

    /**
     * Keeps a reference to the list it shows; filtering replaces that reference while the filter
     * keeps the list it was built from.
     */
    class WinelistAdapte extends BaseAdapter implements Filterable {

        ArrayList<WineInfo> wines;
        Context context;
        DbHelper winedb;
        private WineFilter filter;

        public WinelistAdapte(ArrayList<WineInfo> wines, Context context, DbHelper winedb) {
            this.wines = wines;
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
            return 0;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when no convertView is supplied, and
            // the ViewHolder stored as its tag saves repeated findViewById calls.
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.winename_item,
                        null);
                holder = new ViewHolder();
                holder.imageIconView = (
                        ImageView) convertView
                        .findViewById(R.id.wineListIcon);
                holder.txWineName = (TextView) convertView
                        .findViewById(R.id.wineListName);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WineInfo wineInfo = wines.get(position);
            holder.txWineName.setText(wineInfo.getWinename());
            // The icon bytes are decoded again each time a row is bound, and they must not be null
            // because their length is read.
            byte[] in = wineInfo.getIcon();
            Bitmap bitMap = BitmapFactory.decodeByteArray(
                    in, 0, in.length, null);
            BitmapDrawable bd = new BitmapDrawable(bitMap);
            holder.imageIconView.setImageDrawable(bd);

            return convertView;
        }

        @Override
        public Filter getFilter() {
            // The filter is built once, over the list held at that moment, so every later search
            // starts from that full list. For example, with Merlot, Malbec and Riesling, typing
            // "m" leaves two wines, and typing "ri" then finds Riesling.
            if (null == filter) {
                filter = new WineFilter(wines);
            }
            return filter;
        }

        private class WineFilter extends Filter {

            private ArrayList<WineInfo> original;

            public WineFilter(ArrayList<WineInfo> original) {
                super();
                this.original = original;
            }

            /**
             * 按酒名前缀过滤（不区分大小写）
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // An empty or null query, such as a cleared search box, brings back the whole
                // original list.
                if (null == constraint || constraint.length() == 0) {
                    results.values = original;
                    results.count = original.size();
                } else {
                    // 过滤后的结果
                    List<WineInfo> newWine = new ArrayList<WineInfo>();
                    for (WineInfo wine : original) {
                        // Only the start of the name is matched: "mer" matches "Merlot" but not
                        // "Chateau Merlot". Both strings are upper-cased with the default locale.
                        if (wine.getWinename()
                                .toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                            newWine.add(wine);
                        }
                    }
                    results.values = newWine;
                    results.count = newWine.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // After this, getCount and getItem use the filtered list until the next filtering
                // run.
                wines = (ArrayList<WineInfo>) results.values;
                // 再将当前的集合数据更新到mAdapter中
                notifyDataSetChanged();
            }

        }

        /**
         * Holds a row's icon and name views so a recycled row can be rebound without searching its
         * layout again.
         */
        class ViewHolder {
            ImageView imageIconView;

            // 标签名
            TextView txWineName;
           }
        /**
         * Hides the keyboard for the focused view, unless the window's soft input mode is
         * STATE_HIDDEN or no view has focus.
         */
        void hideSoftKeyboard() {
            // 隐藏键盘
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
