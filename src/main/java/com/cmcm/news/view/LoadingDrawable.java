/*
 * Loading bars drawable whose color and bar width are fixed when it is built.
 */
package com.cmcm.news.view;

import android.content.Context;

import com.cmcm.news.NewsCategoryManager;
import com.cmcm.news.util.ScreenUtil;

/**
 * The loading bars in the current theme's title color, each barSizeDp wide.
 */
public class LoadingDrawable extends LoadingBarsDrawable {

    public LoadingDrawable(Context context, int barSizeDp) {
        // The theme color is read once here, so a later theme change does not recolor an existing
        // drawable.
        super(NewsCategoryManager.getInstance().getThemeColors().titleColor, ScreenUtil.dpToPx(barSizeDp));
    }
}
