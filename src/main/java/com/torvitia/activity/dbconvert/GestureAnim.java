package com.torvitia.activity.dbconvert;

import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * Tracks a horizontal swipe: where it went down, where it is now and how fast it moves.
 */
public class GestureAnim {
	public float xDown;
	public float xMove;
	private VelocityTracker mVelocityTracker;

	/** Adds the event to the tracker, creating it at the start of a gesture. */
	public void createVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			// A tracker is obtained only when none is held, so one gesture keeps one tracker.
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	/** Horizontal speed in pixels per second, without sign. */
	public int getScrollVelocity() {
		// 1000 gives pixels per second. The tracker must exist, so createVelocityTracker has to
		// have run for this gesture.
		mVelocityTracker.computeCurrentVelocity(1000);
		return Math.abs((int) mVelocityTracker.getXVelocity());
	}

	public void recycleVelocityTracker() {
		// Recycling and nulling the tracker makes the next gesture start with a fresh one.
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
