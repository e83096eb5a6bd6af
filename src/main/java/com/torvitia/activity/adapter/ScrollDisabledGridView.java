/*
 * GridView that never scrolls by touch and only lets a tap through when the finger lifts over the
 * same item it went down on.
 */
package com.torvitia.activity.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class ScrollDisabledGridView extends GridView{ 
      /**
       * Grid position under the last ACTION_DOWN, or the grid's invalid position when the touch
       * landed between items.
       */
      private int mPosition; 

      public ScrollDisabledGridView(Context context, AttributeSet attrs, int defStyle) { 
          super(context, attrs, defStyle); 
      } 

      public ScrollDisabledGridView(Context context, AttributeSet attrs) { 
          super(context, attrs); 
      } 

      public ScrollDisabledGridView(Context context) { 
          super(context); 
      } 

    /* * 重写GridView的dispatchTouchEvent事件捕获 
       * 拦截GridView滑动 
       */
       @Override public boolean dispatchTouchEvent(MotionEvent ev) { 
        int MASK_MOTION_EVENT = ev.getActionMasked() & MotionEvent.ACTION_MASK;
        if (MASK_MOTION_EVENT == MotionEvent.ACTION_DOWN) 
        { 
            mPosition = this.pointToPosition((int) ev.getX(), (int) ev.getY()); 
            return super.dispatchTouchEvent(ev); 
        } 
        else if (MASK_MOTION_EVENT == MotionEvent.ACTION_MOVE) 
        { 
            // Move events are consumed here and never reach GridView, so it cannot start a scroll.
            return true; 
        } 
        else if (MASK_MOTION_EVENT == MotionEvent.ACTION_UP 
                || MASK_MOTION_EVENT == MotionEvent.ACTION_CANCEL) 
        { 
            final int pos = this.pointToPosition((int) ev.getX(), 
                    (int) ev.getY()); 
            // E.g. down on item 2 and up on item 5 clears the pressed highlight and swallows the
            // up, so no click fires.
            if (pos != mPosition) 
            { 
                this.setPressed(false); 
                this.invalidate(); 
                return true; 
            } else 
            { 
                // When release is over the same item the event is dispatched once, as a click.
                return super.dispatchTouchEvent(ev); 
        } 
    } 
        // Other actions, such as extra pointers, go through unchanged.
        return super.dispatchTouchEvent(ev); 
}
}
