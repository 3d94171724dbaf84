/*
 * Keeps one icon Typeface, loaded lazily from the app's assets and shared through a single eagerly
 * built instance.
 */
package com.cmcm.news.util;

import android.content.Context;
import android.graphics.Typeface;

public class IconFont {

    private static IconFont instance = new IconFont();
    private IconFont() {

    }
    public static IconFont getInstance() {
        return IconFont.instance;
    }

    private Typeface typeface;
    public Typeface getTypeface(Context context) {
        if (typeface == null) {
            // The font is read only on the first call; later calls return the stored Typeface
            // whatever Context they pass.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/NUI-icons.ttf");
        }
        return typeface;
    }
}
