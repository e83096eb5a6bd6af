package com.torvitia.activity.dbconvert;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur of the given radius, run horizontally then vertically.
 */
public class BlurUtil {

	/** Returns the blurred bitmap: sentBitmap itself when canReuseInBitmap, else a copy. */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		// setPixels needs a mutable bitmap, so an immutable one is always copied even when reuse
		// is allowed.
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		// A radius below 1 returns the bitmap unblurred, which may still be a copy.
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		// The first pass runs along rows (step 1). The second runs along columns by swapping
		// length and line count, with step w.
		pix = pass(pass(pix, w, h, radius, 1, w), h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** Averages each pixel with its neighbours within radius along lines of length len. */
	private static int[] pass(int[] in, int len, int lines, int radius, int step, int lineStep) {
		int[] out = new int[in.length];
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges and n counts only the pixels inside. Radius 6
				// averages 7 pixels at the edge and 13 in the middle.
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
					int p = in[base + k * step];
					// >>> keeps the alpha byte from being sign-extended.
					a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
					n++;
				}
				// Integer division rounds each channel down.
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		return out;
	}
}
