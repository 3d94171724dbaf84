/*
 * Converts density-independent pixels to whole pixels using the screen's display density.
 */
package com.cmcm.news.widget;

import android.content.Context;

public class DensityUtils {

    /**
     * Rounded to the nearest pixel, so 2 dp at density 2.625 gives 5.
     */
    public static int dpToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
