package com.torvitia.activity.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torvitia.activity.dbconvert.BlurUtil;

/**
 * Takes a blurred picture of an activity's screen, for a dialog to sit on.
 */
public class BlurBehind {
	private static final BlurBehind instance = new BlurBehind();
	private Bitmap blurred;

	public static BlurBehind getInstance() {
		return instance;
	}

	/** Blurs the activity's current screen, keeps it and tells the listener. */
	public void execute(Activity activity, OnBlurCompleteListener listener) {
		View view = activity.getWindow().getDecorView();
		// A tenth of the screen in each direction, at least 1×1 because createBitmap rejects 0.
		// For example, 1080×1920 gives 108×192.
		Bitmap shot = Bitmap.createBitmap(Math.max(1, view.getWidth() / 10), Math.max(1, view.getHeight() / 10),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		// Scaling the canvas makes the full view draw into the small bitmap.
		canvas.scale(0.1f, 0.1f);
		view.draw(canvas);
		// The bitmap from createBitmap is mutable, so it is blurred in place.
		blurred = BlurUtil.doBlur(shot, 6, true);
		listener.onBlurComplete();
	}
}
