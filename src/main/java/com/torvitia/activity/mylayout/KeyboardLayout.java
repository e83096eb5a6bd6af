package com.torvitia.activity.mylayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout that reports the soft keyboard: -3 when it shows (the layout gets shorter than its
 * tallest height), -2 when it hides again.
 */
public class KeyboardLayout extends LinearLayout {
	public static final int KEYBOARD_STATE_SHOW = -3;
	public static final int KEYBOARD_STATE_HIDE = -2;
	private onKybdsChangeListener listener;
	private int maxHeight;
	private boolean shown;

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// maxHeight only grows, so the tallest height seen so far is the reference for "keyboard
		// shown".
		maxHeight = Math.max(maxHeight, h);
		boolean nowShown = h < maxHeight;
		// Only changes are reported. With heights 1000 then 600 it reports SHOW once, and back at
		// 1000 it reports HIDE.
		if (nowShown != shown && listener != null) {
			listener.onKeyBoardStateChange(nowShown ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
		}
		shown = nowShown;
	}

	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}
}
