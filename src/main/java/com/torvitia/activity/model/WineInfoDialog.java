/*
 * Builds a centred dialog of fixed size from a layout and style that the caller supplies,
 * converting its size from dp to pixels with the screen density. When the dialog is created, it
 * looks up the wine detail views and attaches itself to the close icon. Callers construct it with
 * a listener, show it so that onCreate binds the public views, and then fill those views
 * themselves. A tap on the close icon is passed unchanged to the listener, because the dialog does
 * not dismiss itself here.
 */
package com.torvitia.activity.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvitia.activity.R;

/**
 * Dialog showing the bonded wine's information in monitoring; its close icon goes to the listener.
 */
public class WineInfoDialog extends Dialog implements android.view.View.OnClickListener{
    /**
     * These values are in dp; the constructor multiplies them by density and truncates the result.
     * At density 2.0 that gives 240 × 320 px, and at density 1.5 it gives 180 × 240 px.
     */
    private static int default_width = 120; //默认宽度
    private static int default_height = 160;//默认高度
    private Context context;
    private LeaveMyDialogListener listener;
    public TextView wineName, wineflavour, wineOrigin, wineToast, wineFood, commontext, discovertext, winetemperature;
    public ImageView glass;

    public WineInfoDialog(Context context, int layout, int style, LeaveMyDialogListener listener) {
        super(context, style);
        this.context = context;
        this.listener = listener;
        //设置你这个dialog的布局
        setContentView(layout);
        Window window = getWindow();
        // The size and gravity are set after setContentView, on the window's own attributes, so
        // that they override the size the style would give.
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
        // Only the wine name gets this asset font; the other text views keep the layout's
        // typeface. The font is loaded from assets again for every dialog that is created.
        Typeface tfRoman = Typeface.createFromAsset(context.getAssets(),
                "fonts/HelveticaNeueLTStd-Roman.ttf");
        wineName = (TextView) findViewById(R.id.wineNameInDialog2);
        wineName.setTypeface(tfRoman);
        wineflavour = (TextView) findViewById(R.id.wineflavourInDialog2);
        wineOrigin = (TextView) findViewById(R.id.wineOriginInDialog2);
        wineToast = (TextView) findViewById(R.id.wineTasteInDialog2);
        wineFood = (TextView) findViewById(R.id.wineFoodInDialog2);
        commontext = (TextView) findViewById(R.id.commontextInDialog2);
        discovertext = (TextView) findViewById(R.id.discovertextInDialog2);
        winetemperature = (TextView) findViewById(R.id.winetemperatureInDialog2);
        glass = (ImageView) findViewById(R.id.glassInDialog2);
        // The dialog is the close icon's click handler, so a tap there reaches onClick below and
        // then the listener; no other view gets a handler here.
        findViewById(R.id.imageCloseIndialog2).setOnClickListener(this);
    }

    //定义回调事件，用于dialog的点击事件
    public interface LeaveMyDialogListener{
        public void onClick(View v);
    }

    @Override
    public void onClick(View v) {
        // The call is made without a null check, so listener must be non-null before the close
        // icon can be tapped.
        listener.onClick(v);
    }
}
