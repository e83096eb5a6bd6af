/*
 * Draws a round dial of numbers around a centre point: a fixed value at the top, fixed labels for
 * middle + 2 and middle - 4, and the current reading placed at an angle set by its distance from
 * the middle value. The constructor reads colours and a border width from theme attributes. After
 * one second it starts a background thread that, once a second while the view is attached, copies
 * Fmonitoring.ff and Fmonitoring.fmiddleNum into custom and middle and requests a redraw. onDraw
 * recomputes the centre and radius from the current size on every pass and writes them into static
 * fields shared by every instance.
 */
package com.torvitia.activity.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.torvitia.activity.R;
import com.torvitia.activity.activity.Fmonitoring;

/**
 * 自定义View----仪表盘
 */

public class FcustomView extends View {
    Context context;
    //自定义控件的宽高
    int width, height;
    /**
     * Polled reading; it starts equal to middle, so until the first poll no extra number is drawn.
     */
    int custom = Fmonitoring.fmiddleNum;
    /**
     * Value shown at the top of the dial; every other label position is measured from it.
     */
    int middle = Fmonitoring.fmiddleNum;
    //控件圆心x坐标,圆心y坐标,半径,边框宽度
    public static int circleX, circley, r, bordWidth;
    //仪表盘边框颜色
    public int bordColor;
    //刻度长,粗,短刻度线高
    public static int timeLineB_H = 120, timeLineB_W = 24, timeLineS_H = 60, timeLineS_W = 15;
    //小球颜色
    public static int pointColor;
    //大刻度字的颜色
    public static int timeColor;

    RectF rectF;
    private Paint mPaint;
    boolean first = true;

    public FcustomView(Context context) {
        this(context, null);
    }

    public FcustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FcustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The loop below visits only attributes actually set in XML or a style, and each index is
        // the attribute's position within the CustomView styleable, matched against 0 to 3.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomView, defStyleAttr, 0);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case 0: {
                    bordColor = ta.getColor(attr, Color.parseColor("#FF0000"));
                    break;
                }
                case 1: {
                    // bordWidth is static, so the most recently constructed instance that sets it
                    // decides the radius used by all; if none sets it, it stays 0 and r equals
                    // circleX.
                    bordWidth = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
                    break;
                }
                case 2: {
                    pointColor = ta.getColor(attr, Color.parseColor("#FF0000"));
                    break;
                }
                case 3: {
                    timeColor = ta.getColor(attr, Color.parseColor("#FF0000"));
                    break;
                }

            }
        }

        // The TypedArray must be recycled after the last read; nothing reads from it past this
        // point.
        ta.recycle();
        mPaint = new Paint();
        // The Handler posts to the constructing thread's looper; after the 1000 ms delay the
        // runnable starts the polling thread, and if the view is not attached by then the loop
        // body never runs.
        Handler handler = new Handler();
        // 延迟1秒后每秒刷新一次当前值, while the view is on screen
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each pass copies both shared values, then postInvalidate schedules
                        // onDraw on the UI thread, because invalidate cannot be called from this
                        // worker thread. Once the view is detached the loop ends and is not
                        // restarted.
                        while (isAttachedToWindow()) {
                            custom = Fmonitoring.ff;
                            middle = Fmonitoring.fmiddleNum;
                            postInvalidate();
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                // An interrupt is only logged; the loop keeps going while the view
                                // stays attached.
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        }, 1000);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setAntiAlias(true);
        // STROKE also applies to text, so the numbers are drawn as outlines.
        mPaint.setStyle(Paint.Style.STROKE);
        // Example: a 600 px wide view gives circleX = 300 - 15 = 285; with bordWidth 8, r = 277
        // and labels sit R = r - timeLineB_H = 157 px from the centre. circley is 13/25 of the
        // height, e.g. 260 for 500 px.
        circleX = getWidth() / 2 - timeLineS_W;
        circley = getHeight() * 13 / 25;
        r = circleX - bordWidth;

        // getDimension returns the textsize_24 resource already converted to pixels for this
        // display.
        float textSize = getResources().getDimension(R.dimen.textsize_24);

        mPaint.setTextSize(textSize);
        mPaint.setColor(bordColor);
        // Offset k = custom - middle places the reading 10k degrees clockwise from the top on a
        // circle of radius R = r - 120. For k = 4, x = circleX + R·cos50 = circleX + R·sin40 and y
        // = circley - R·cos40, which is 40 degrees from the top. Only exact offsets 4 to 13 get a
        // branch here.
        if (custom == middle + 4) {
            int tt= middle + 4;
            canvas.drawText(String.valueOf(tt), (float) (circleX + (r - timeLineB_H) * Math.cos(Math.toRadians(50))), (float) (circley - (r - timeLineB_H) * Math.cos(Math.toRadians(40))), mPaint);
        }
        if (custom == middle + 5) {
            int tt= middle + 5;
            canvas.drawText(String.valueOf(tt), (float) (circleX + (r - timeLineB_H) * Math.cos(Math.toRadians(40))), (float) (circley - (r - timeLineB_H) * Math.cos(Math.toRadians(50))), mPaint);
        }
        if (custom == middle + 6) {
            int tt= middle + 6;
            canvas.drawText(String.valueOf(tt), (float) (circleX + (r - timeLineB_H) * Math.cos(Math.toRadians(30))), (float) (circley - (r - timeLineB_H) * Math.cos(Math.toRadians(60))), mPaint);
        }
        if (custom == middle + 7) {
            int tt= middle + 7;
            canvas.drawText(String.valueOf(tt), (float) (circleX + (r - timeLineB_H) * Math.cos(Math.toRadians(20))), (float) (circley - (r - timeLineB_H) * Math.cos(Math.toRadians(70))), mPaint);
        }
        if (custom == middle + 8) {
            int tt= middle + 8;
            canvas.drawText(String.valueOf(tt), (float) (circleX + (r - timeLineB_H) * Math.cos(Math.toRadians(10))), (float) (circley - (r - timeLineB_H) * Math.cos(Math.toRadians(80))), mPaint);
        }
        if (custom == middle + 9) {
            int tt= middle + 9;
            // k = 9 lands at 90 degrees: cos0 = 1 and cos90 = 0, so the number is level with the
            // centre and R to its right.
            canvas.drawText(String.valueOf(tt), (float) (circleX + (r - timeLineB_H) * Math.cos(Math.toRadians(0))), (float) (circley - (r - timeLineB_H) * Math.cos(Math.toRadians(90))), mPaint);
        }
        // From k = 10 the y cosine takes an angle over 90 and turns negative, so y grows past
        // circley and labels continue below the centre, while the x angle counts back down from
        // 10.
        if (custom == middle + 10) {
            int tt= middle + 10;
            canvas.drawText(String.valueOf(tt), (float) (circleX + (r - timeLineB_H) * Math.cos(Math.toRadians(10))), (float) (circley - (r - timeLineB_H) * Math.cos(Math.toRadians(100))), mPaint);
        }
        if (custom == middle + 11) {
            int tt= middle + 11;
            canvas.drawText(String.valueOf(tt), (float) (circleX + (r - timeLineB_H) * Math.cos(Math.toRadians(20))), (float) (circley - (r - timeLineB_H) * Math.cos(Math.toRadians(110))), mPaint);
        }
        if (custom == middle + 12) {
            int tt= middle + 12;
            canvas.drawText(String.valueOf(tt), (float) (circleX + (r - timeLineB_H) * Math.cos(Math.toRadians(30))), (float) (circley - (r - timeLineB_H) * Math.cos(Math.toRadians(120))), mPaint);
        }
        if (custom == middle + 13) {
            int tt= middle + 13;
            canvas.drawText(String.valueOf(tt), (float) (circleX + (r - timeLineB_H) * Math.cos(Math.toRadians(40))), (float) (circley - (r - timeLineB_H) * Math.cos(Math.toRadians(130))), mPaint);
        }
        // Any offset of 14 or more is pinned at 140 degrees, and its text is Fmonitoring.ff read
        // at draw time rather than the copied custom value.
        if (custom == middle + 14||custom > middle + 14) {
            canvas.drawText(String.valueOf(Fmonitoring.ff), (float) (circleX  + (r - timeLineB_H) * Math.cos(Math.toRadians(50))), (float) (circley - (r - timeLineB_H) * Math.cos(Math.toRadians(140))), mPaint);
        }


        //倾斜方向相反

        if (custom == middle - 14||custom<middle-14) {
            // Mirror of the positive side: x is subtracted and the y cosine added, so offset -k
            // sits 10k degrees anticlockwise from the top. An offset of -14 or less is pinned at
            // 140 degrees and shows Fmonitoring.ff directly.
            canvas.drawText(String.valueOf(Fmonitoring.ff), (float) (circleX - (r - timeLineB_H) * Math.cos(Math.toRadians(50))), (float) (circley + (r - timeLineB_H) * Math.cos(Math.toRadians(40))), mPaint);
        }

        if (custom == middle - 13) {
            int tt= middle - 13;
            canvas.drawText(String.valueOf(tt), (float) (circleX - (r - timeLineB_H) * Math.cos(Math.toRadians(40))), (float) (circley + (r - timeLineB_H) * Math.cos(Math.toRadians(50))), mPaint);
        }
        if (custom == middle - 12) {
            int tt= middle - 12;
            canvas.drawText(String.valueOf(tt), (float) (circleX - (r - timeLineB_H) * Math.cos(Math.toRadians(30))), (float) (circley + (r - timeLineB_H) * Math.cos(Math.toRadians(60))), mPaint);
        }
        if (custom == middle - 11) {
            int tt= middle - 11;
            canvas.drawText(String.valueOf(tt), (float) (circleX - (r - timeLineB_H) * Math.cos(Math.toRadians(20))), (float) (circley + (r - timeLineB_H) * Math.cos(Math.toRadians(70))), mPaint);
        }
        if (custom == middle - 10) {
            int tt= middle - 10;
            canvas.drawText(String.valueOf(tt), (float) (circleX - (r - timeLineB_H) * Math.cos(Math.toRadians(10))), (float) (circley + (r - timeLineB_H) * Math.cos(Math.toRadians(80))), mPaint);
        }
        if (custom == middle - 9) {
            int tt= middle - 9;
            canvas.drawText(String.valueOf(tt), (float) (circleX - (r - timeLineB_H) * Math.cos(Math.toRadians(0))), (float) (circley + (r - timeLineB_H) * Math.cos(Math.toRadians(90))), mPaint);
        }
        if (custom == middle - 8) {
            int tt= middle - 8;
            canvas.drawText(String.valueOf(tt), (float) (circleX - (r - timeLineB_H) * Math.cos(Math.toRadians(10))), (float) (circley + (r - timeLineB_H) * Math.cos(Math.toRadians(100))), mPaint);
        }
        if (custom == middle - 7) {
            int tt= middle - 7;
            canvas.drawText(String.valueOf(tt), (float) (circleX - (r - timeLineB_H) * Math.cos(Math.toRadians(20))), (float) (circley + (r - timeLineB_H) * Math.cos(Math.toRadians(110))), mPaint);
        }
        if (custom == middle - 6) {
            int tt= middle - 6;
            canvas.drawText(String.valueOf(tt), (float) (circleX - (r - timeLineB_H) * Math.cos(Math.toRadians(30))), (float) (circley + (r - timeLineB_H) * Math.cos(Math.toRadians(120))), mPaint);
        }
        if (custom == middle - 5) {
            int tt= middle - 5;
            canvas.drawText(String.valueOf(tt), (float) (circleX - (r - timeLineB_H) * Math.cos(Math.toRadians(40))), (float) (circley + (r - timeLineB_H) * Math.cos(Math.toRadians(130))), mPaint);
        }
        // Offsets -4, -3 and -1 to +3 have no branch and draw no separate reading; -4 and +2 match
        // the fixed labels drawn below.
        if (custom == middle - 2) {
            int tt= middle - 2;
            canvas.drawText(String.valueOf(tt), (float) (circleX - (r - timeLineB_H) * Math.cos(Math.toRadians(70))), (float) (circley + (r - timeLineB_H) * Math.cos(Math.toRadians(160))), mPaint);
        }
        // Fixed label for middle: x = circleX and cos0 = 1 put it R straight above the centre.
        canvas.drawText(String.valueOf(middle), circleX, (float) (circley - (r - timeLineB_H) * Math.cos(Math.toRadians(0))), mPaint);

        String textPlus2 = String.valueOf(middle + 2);
        // middle + 2 is fixed 20 degrees clockwise from the top, the same spot the offset rule
        // gives k = 2.
        canvas.drawText(textPlus2, (float) (circleX + (r - timeLineB_H) * Math.cos(Math.toRadians(70))), (float) (circley - (r - timeLineB_H) * Math.cos(Math.toRadians(20))), mPaint);


        // textPlus3 holds middle - 4, drawn 40 degrees anticlockwise from the top: y adds
        // R·cos140, which is negative, so the text moves up.
        String textPlus3 = String.valueOf(middle - 4);
        canvas.drawText(textPlus3, (float) (circleX - (r - timeLineB_H) * Math.cos(Math.toRadians(50))), (float) (circley + (r - timeLineB_H) * Math.cos(Math.toRadians(140))), mPaint);
    }
}
