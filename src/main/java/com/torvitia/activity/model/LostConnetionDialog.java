/*
 * Dialog whose layout constructor sets the content view, converts a dp size to pixels by screen
 * density and centres the window. Dialog later calls onCreate from create or the first show; it
 * looks up the views, sets a font on four message texts and sends clicks on one image view to an
 * optional LeaveMyDialogListener. The public view fields stay null until onCreate has run, so
 * callers can fill them only after that. The public timer and timerTask are never created or used
 * here and belong to whoever assigns them.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvitia.activity.R;

import java.util.Timer;
import java.util.TimerTask;

public class LostConnetionDialog extends Dialog implements android.view.View.OnClickListener{

    /**
     * Sizes in dp used by the shorter constructors; at density 2.0 they give a 240 x 320 pixel
     * window.
     */
    private static int default_width = 120; //默认宽度
    private static int default_height = 160;//默认高度
    private Context context;
    /**
     * Only stored for outside code; nothing in this class schedules or cancels them.
     */
    public Timer timer;
    public TimerTask timerTask;

    ImageView backlast;
    RelativeLayout lostconnetlayout;
    public TextView texttimer,timertext;
    TextView losttext1,losttext2,losttext3,losttext4;
    public  TextView txtWineNameInlost ,txtWineTempInlost;
    public ImageView IconLableInlost;
    public TextView TimeInMonitor;

    private LeaveMyDialogListener listener;

    /**
     * This form keeps context and listener null, so onCreate fails on context.getAssets(). The
     * layout forms without a listener ignore clicks.
     */
    public LostConnetionDialog(Context context) {
        super(context);
    }

    //自定义dialog的创建
    public LostConnetionDialog(Context context,  int layout, int style) {
        // Uses the default size and leaves listener null, so clicks are ignored.
        this(context, default_width, default_height, layout, style);
    }

    public LostConnetionDialog(Context context, int layout, int style, LeaveMyDialogListener listener) {
        this(context, default_width, default_height, layout, style);
        // Reassigns the context the delegated constructor already stored; setting the listener is
        // what this form adds.
        this.context = context;
        this.listener = listener;
    }

    public LostConnetionDialog(Context context, int theme, LeaveMyDialogListener listener) {
        // Sets only the theme: no layout and no size are applied. A content view must therefore be
        // set before the dialog is created, because onCreate dereferences views it finds by id.
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }


    @SuppressLint("InflateParams")
    public LostConnetionDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        this.context = context;
        //设置你这个dialog的布局
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        // The cast truncates, so 160 dp at density 1.33 gives 212.8 and then 212 px.
        params.width = (int) (width * density);
        params.height = (int) (height * density);
        params.gravity = Gravity.CENTER;  //设置显示的位置
        // The edited params take effect only once they are written back to the window.
        window.setAttributes(params);
    }



    protected void onCreate(Bundle savedInstanceState) {
        // createFromAsset reads from the stored context's assets and throws if the font file is
        // absent, so context must be non-null by now.
        Typeface tfNeueLTLight = Typeface.createFromAsset(context.getAssets(),
                "fonts/HelveticaNeueLTStd-Lt.ttf");
        Typeface tfRoman = Typeface.createFromAsset(context.getAssets(),
                "fonts/HelveticaNeueLTStd-Roman.ttf");

        // findViewById returns null for ids the layout lacks. losttext1 to losttext4 and backlast
        // are dereferenced below, so the layout must contain those ids; the other views are only
        // stored for callers.
        lostconnetlayout = (RelativeLayout)findViewById(R.id.lostconnet);
        texttimer=(TextView)findViewById(R.id.texttimer);
        timertext=(TextView)findViewById(R.id.timer);

        backlast=(ImageView)findViewById(R.id.backToMonitor);
        txtWineNameInlost=(TextView)findViewById(R.id.txtWineNameInlost);
        txtWineTempInlost=(TextView)findViewById(R.id.txtWineTempInlost);
        IconLableInlost=(ImageView)findViewById(R.id.IconLableInlost);
        TimeInMonitor=(TextView)findViewById(R.id.TimeInMonitor);
        //错误提示
        losttext1=(TextView)findViewById(R.id.losttext1);
        losttext2=(TextView)findViewById(R.id.losttext2);
        losttext3=(TextView)findViewById(R.id.losttext3);
        losttext4=(TextView)findViewById(R.id.losttext4);

        losttext1.setTypeface(tfRoman);
        losttext2.setTypeface(tfRoman);
        losttext3.setTypeface(tfRoman);
        losttext4.setTypeface(tfRoman);
        // Only backlast is wired, so it is the only view whose clicks reach the listener.
        backlast.setOnClickListener(this);

    }

    /**
     * 获取默认的density值
     * density值作用在于1dp=?px
     *
     * @param context
     * @return 默认的density
     */
    public float getDensity(Context context) {
        // Reads the metrics from the argument rather than the stored field.
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }

    //定义回调事件，用于dialog的点击事件
    public interface LeaveMyDialogListener{
        /**
         * Receives the clicked view, so a handler can tell views apart by getId().
         */
        public void onClick(View v);
    }
    /**
     * Forwards the click when a listener was given; with a null listener the click does nothing.
     */
    @Override
    public void onClick(View v) {

        if (listener != null)
            listener.onClick(v);
    }
    /**
     * Only calls Dialog.dismiss; timer and timerTask are left untouched.
     */
    public void dismiss(){
        super.dismiss();
    }
}
