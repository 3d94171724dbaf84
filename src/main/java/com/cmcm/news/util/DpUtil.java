/*
 * Converts dp to whole pixels using the app's display density, rounding up.
 */
package com.cmcm.news.util;

import com.cmcm.news.MainEntry;

public class DpUtil {

	public static int dpToPx(float dp) {
        if (dp == 0) {
            return 0;
        }
        final float scale = MainEntry.getAppContext().getResources().getDisplayMetrics().density;
        // For example, 10.2 dp at density 1.5 is 15.3 and returns 16; a dp of zero skips the
        // resource lookup.
        return (int) Math.ceil(dp * scale);
    }

}
