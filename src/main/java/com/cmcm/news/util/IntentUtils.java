/*
 * Static helpers: one checks that an intent resolves to an activity, the other rescales a packed
 * ARGB color.
 */
package com.cmcm.news.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

public class IntentUtils {

    /**
     * True when some activity on the device can take the intent.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        // A null context gives false instead of an exception.
        return context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Scales red, green and blue by factor and keeps alpha, so 0.8 darkens a color by a fifth.
     */
    public static int scaleColor(int color, float factor) {
        // Each channel is truncated, then capped at 255, so a factor above 1 brightens without
        // overflow: red 200 with factor 1.5 gives 255.
        return Color.argb(Color.alpha(color),
                Math.min(255, (int) (Color.red(color) * factor)),
                Math.min(255, (int) (Color.green(color) * factor)),
                Math.min(255, (int) (Color.blue(color) * factor)));
    }
}
