/*
 * Builds a rounded rectangle drawable with a solid fill and a border in one call.
 */
package com.cmcm.news.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;

public final class GradientUtil {
    private static Point point = new Point();

    /**
     * Stroke width and corner radius go to GradientDrawable unchanged, so callers pass pixel
     * values, not dp.
     */
    public static GradientDrawable createBorderedDrawable(Context context, int bgColor, int strokeColor, int strokeWidth, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setColor(bgColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
