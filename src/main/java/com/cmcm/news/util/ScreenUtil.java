/*
 * Converts dp to px and px to sp using display metrics captured once, when the class loads.
 */
package com.cmcm.news.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.cmcm.news.MainEntry;

public class ScreenUtil {

    private static DisplayMetrics metrics = new DisplayMetrics();

    static {
        try {
            Resources resources = MainEntry.getAppContext().getResources();
            metrics = resources.getDisplayMetrics();
        } catch (Exception e) {
        }
    }

    public static int dpToPx(float dp) {
        // For example, 16 dp at density 2.0 gives 32. Fractions are truncated, unlike DpUtil,
        // which rounds up.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static int pxToSp(float pxValue) {
        final float fontScale = metrics.scaledDensity;
        // Divides by the font scale density and truncates, so 30 px at 2.0 gives 15.
        return (int) (pxValue / fontScale);
    }
}
