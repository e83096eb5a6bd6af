package com.torvitia.activity.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvitia.activity.R;

/**
 * Dialog for saving the bonded wine as a favourite under a name and choosing a saved one; close
 * and save go to the listener.
 */
public class CollectionFav extends Dialog implements android.view.View.OnClickListener{
    /**
     * Sizes in dp, turned into pixels by the screen density: 120 at density 2 gives 240 px.
     */
    private static int default_width = 120; //默认宽度
    private static int default_height = 160;//默认高度
    private Context context;
    private LeaveMyDialogListener listener;
    public TextView wineName;
    public EditText inputFavName;
    public ListView myFavList;

    public CollectionFav(Context context, int layout, int style, LeaveMyDialogListener listener) {
        super(context, style);
        this.context = context;
        this.listener = listener;
        //设置你这个dialog的布局
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = context.getResources().getDisplayMetrics().density;
        params.width = (int) (default_width * density);
        params.height = (int) (default_height * density);
        params.gravity = Gravity.CENTER;  //设置显示的位置
        window.setAttributes(params);
    }

    /**
     * The public views stay null until this runs, so callers show the dialog before filling them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        // The font asset is loaded again each time onCreate runs.
        Typeface tfRoman = Typeface.createFromAsset(context.getAssets(),
                "fonts/HelveticaNeueLTStd-Roman.ttf");
        wineName = (TextView) findViewById(R.id.wineNameInDialog3);
        wineName.setTypeface(tfRoman);
        inputFavName = (EditText) findViewById(R.id.InputFavNameInDialog3);
        myFavList = (ListView) findViewById(R.id.myFavListInDialog3);
        // Close and save both go to the listener, which tells them apart by view id.
        findViewById(R.id.imageCloseInDialog3).setOnClickListener(this);
        findViewById(R.id.btnSaveFavInDialog3).setOnClickListener(this);
    }

    //定义回调事件，用于dialog的点击事件
    public interface LeaveMyDialogListener{
        public void onClick(View v);
    }

    @Override
    public void onClick(View v) {
        // Forwarded as it is, so the listener must not be null.
        listener.onClick(v);
    }
}
