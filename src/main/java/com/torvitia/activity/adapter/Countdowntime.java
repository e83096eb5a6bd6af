/*
 * Steps run through a main-looper Handler. Each step measures the time left against an
 * elapsed-realtime deadline and then reposts itself.
 */
package com.torvitia.activity.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down millisInFuture in steps of countDownInterval on the UI thread; onTick gets the time
 * left and the number of the tick.
 */
public abstract class Countdowntime {
	private final long millisInFuture;
	private final long countDownInterval;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long stopTime;
	private int tick;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			// The deadline uses elapsedRealtime, so changes to the wall clock do not shorten or
			// stretch the countdown.
			long left = stopTime - SystemClock.elapsedRealtime();
			if (left <= 0) {
				onFinish();
			} else {
				onTick(left, tick++);
				// The last wait is capped at the time left. For example, 10 000 ms at 3 000 gives
				// ticks at 10 000, 7 000, 4 000 and 1 000 left, then onFinish.
				handler.postDelayed(this, Math.min(left, countDownInterval));
			}
		}
	};

	public Countdowntime(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	public void start() {
		// Restarting clears any pending step first and resets tick to 0.
		handler.removeCallbacks(step);
		stopTime = SystemClock.elapsedRealtime() + millisInFuture;
		tick = 0;
		handler.post(step);
	}

	public void cancel() {
		handler.removeCallbacks(step);
	}

	public abstract void onTick(long millisUntilFinished, int i);

	public abstract void onFinish();
}
