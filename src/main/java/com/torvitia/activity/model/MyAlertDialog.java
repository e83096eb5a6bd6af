/*
 * Dialog with close, minus, add and adjust controls. Its layout constructor sets the content view,
 * converts a dp size to pixels by screen density and centres the window. onCreate, which Dialog
 * runs on create or the first show, then finds the views, sets fonts on the texts and routes
 * clicks on all four controls through onClick to an optional LeaveMyDialogListener, which tells
 * the controls apart by view id. The public text fields stay null until onCreate has run, so
 * callers can write to them only afterwards.
 */
package com.torvitia.activity.model;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvitia.activity.R;

public class MyAlertDialog extends Dialog implements android.view.View.OnClickListener{

    private static int default_width = 120; //默认宽度
    private static int default_height = 160;//默认高度
    private Context context;
    ImageView close;
    /**
     * The null initializer changes nothing; onCreate assigns the real view.
     */
    ImageView minus = null;
    ImageView add;
    Button btnAdgusted;
    /** This dialog's root layout. */
    RelativeLayout layout;
    public TextView txtwineNameInChangeHLTmp;
    TextView txtwineInfoInChangeHLTmp;
    TextView ChangeTmp;
    TextView AdjustTmp;
    public TextView Change;
   public TextView AdgustIdealTmp;

    private LeaveMyDialogListener listener;

    /**
     * This form keeps context and listener null, so onCreate fails on context.getAssets(). The
     * layout forms without a listener ignore clicks.
     */
    public MyAlertDialog(Context context) {
        super(context);
    }

    //自定义dialog的创建
    public MyAlertDialog(Context context,  int layout, int style) {
        // Default size and no listener, so none of the four controls responds to a click.
        this(context, default_width, default_height, layout, style);
    }

    public MyAlertDialog(Context context, int layout, int style, LeaveMyDialogListener listener) {
        this(context, default_width, default_height, layout, style);
        this.context = context;
        this.listener = listener;
    }

    public MyAlertDialog(Context context, int theme, LeaveMyDialogListener listener) {
        // Theme-only form: no layout or size is set. A layout must therefore be set before
        // creation, because onCreate dereferences the views it looks up by id.
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }


    @SuppressLint("InflateParams")
    public MyAlertDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        this.context = context;
        //设置你这个dialog的布局
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        // At density 1.5 the default 120 x 160 dp becomes 180 x 240 px; any fractional result is
        // truncated by the cast.
        params.width = (int) (width * density);
        params.height = (int) (height * density);
        params.gravity = Gravity.CENTER;  //设置显示的位置
        // Writing the edited params back is what applies the size and gravity.
        window.setAttributes(params);
    }



    protected void onCreate(Bundle savedInstanceState) {
        // Both fonts come from the stored context's assets. A missing file makes createFromAsset
        // throw, and a null context fails before that.
        Typeface tfNeueLTLight = Typeface.createFromAsset(context.getAssets(),
                "fonts/HelveticaNeueLTStd-Lt.ttf");
        Typeface tfRoman = Typeface.createFromAsset(context.getAssets(),
                "fonts/HelveticaNeueLTStd-Roman.ttf");
        //获取Id
        close = (ImageView)findViewById(R.id.close);
        minus = (ImageView)findViewById(R.id.minusTmp);
        add = (ImageView)findViewById(R.id.AddTmp);
        btnAdgusted = (Button)findViewById(R.id.btnAdjustInChangeHLTmp);
        layout = (RelativeLayout)findViewById(R.id.layoutInChangeHLTmp);
        txtwineNameInChangeHLTmp=(TextView)findViewById(R.id.
                txtwineNameInChangeHLTmp);
        // The name text alone gets the light face; the other texts get the Roman face, and
        // AdjustTmp keeps the font from the layout.
        txtwineNameInChangeHLTmp.setTypeface(tfNeueLTLight);
        txtwineInfoInChangeHLTmp=(TextView)findViewById(R.id.txtwineInfoInChangeHLTmp);
        txtwineInfoInChangeHLTmp.setTypeface(tfRoman);
        ChangeTmp=(TextView)findViewById(R.id.ChangeTmp);
        ChangeTmp.setTypeface(tfRoman);
        AdjustTmp=(TextView)findViewById(R.id.AdjustTmp);
        Change=(TextView)findViewById(R.id.Change);
        Change.setTypeface(tfRoman);
        AdgustIdealTmp=(TextView)findViewById(R.id.Adjusted);
        AdgustIdealTmp.setTypeface(tfRoman);
        // All four controls share this dialog as their click listener, so every click passes
        // through onClick.
        close.setOnClickListener(this);
        minus.setOnClickListener(this);
        add.setOnClickListener(this);
        btnAdgusted.setOnClickListener(this);
    }

    /**
     * 获取默认的density值
     * density值作用在于1dp=?px
     *
     * @param context
     * @return 默认的density
     */
    public float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }

    //定义回调事件，用于dialog的点击事件
    public interface LeaveMyDialogListener{
        /**
         * Receives the clicked control; for example, comparing v.getId() with R.id.AddTmp picks
         * out the add button.
         */
        public void onClick(View v);
    }
    /**
     * Drops the click when no listener was supplied.
     */
    @Override
    public void onClick(View v) {

        if (listener != null)
            listener.onClick(v);
    }
    /**
     * Behaves exactly like Dialog.dismiss.
     */
    public void dismiss(){
        super.dismiss();
    }
}
