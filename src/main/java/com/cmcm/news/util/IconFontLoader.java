/*
 * Static shortcut to the shared IconFont typeface, which loads on first use.
 */
package com.cmcm.news.util;

import android.content.Context;
import android.graphics.Typeface;

public class IconFontLoader {

    public static Typeface getIconTypeface(Context context) {
        return IconFont.getInstance().getTypeface(context);
    }
}
