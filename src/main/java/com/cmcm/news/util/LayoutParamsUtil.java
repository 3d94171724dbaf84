/*
 * Builds FrameLayout layout params from sizes given in dp.
 */
package com.cmcm.news.util;

import android.widget.FrameLayout;

public class LayoutParamsUtil {

	public static FrameLayout.LayoutParams createLayoutParams(int w, final float h) {
		return new FrameLayout.LayoutParams(toPixels(w), toPixels(h));
	}
	private static int toPixels(float x) {
		// Negative values such as MATCH_PARENT (-1) pass through unchanged; others become pixels
		// through ScreenUtil.
		return (int) (x < 0 ? x : ScreenUtil.dpToPx(x));
	}
}
