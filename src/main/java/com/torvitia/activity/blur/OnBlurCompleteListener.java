package com.torvitia.activity.blur;

/**
 * Told when BlurBehind has blurred the screen.
 */
public interface OnBlurCompleteListener {
	/**
	 * Called on the thread that ran execute, once the blurred bitmap is stored.
	 */
	void onBlurComplete();
}
