/*
 * Resolved color set for the current news theme, shared through NewsCategoryManager. resolve looks
 * up seven theme attributes on the context's theme, converts each referenced color resource to an
 * ARGB int, and records whether the day theme was requested. Other classes, such as the tab
 * adapter, read the public fields directly.
 */
package com.cmcm.news;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.cmcm.indianews_for_oem.R;

public class ThemeColors {

    final NewsCategoryManager manager;

    public int backgroundColor;
    public int titleColor;
    public int infoColor;
    public int retryColor;
    public int dividerColor;
    public int titleDividerColor;
    public int indicatorColor;

    public boolean isDayTheme;

    public ThemeColors(NewsCategoryManager parent) {
        this.manager = parent;
    }

    /**
     * Call this after setting the context's theme, because the values come from whatever theme the
     * context holds at that moment.
     */
    public void resolve(Context context, boolean dayTheme) {
        Resources.Theme theme = context.getTheme();
        TypedValue backgroundId = new TypedValue();
        TypedValue titleId = new TypedValue();
        TypedValue infoId = new TypedValue();
        TypedValue retryId = new TypedValue();
        TypedValue dividerId = new TypedValue();
        TypedValue titleDividerId = new TypedValue();
        TypedValue indicatorId = new TypedValue();

        // The final true argument follows references, so each TypedValue ends up holding the color
        // resource id rather than an attribute reference.
        theme.resolveAttribute(R.attr.news_background_color, backgroundId, true);
        theme.resolveAttribute(R.attr.news_title_color, titleId, true);
        theme.resolveAttribute(R.attr.news_info_color, infoId, true);
        theme.resolveAttribute(R.attr.news_retry_color, retryId, true);
        theme.resolveAttribute(R.attr.news_divider_color, dividerId, true);
        theme.resolveAttribute(R.attr.news_title_divider_color, titleDividerId, true);
        theme.resolveAttribute(R.attr.news_indicator_color, indicatorId, true);


        // If an attribute is missing from the theme, its resourceId stays 0 and getColor throws
        // Resources.NotFoundException.
        backgroundColor = ContextCompat.getColor(context, backgroundId.resourceId);
        titleColor = ContextCompat.getColor(context, titleId.resourceId);
        retryColor = ContextCompat.getColor(context, retryId.resourceId);
        infoColor = ContextCompat.getColor(context, infoId.resourceId);
        dividerColor = ContextCompat.getColor(context, dividerId.resourceId);
        titleDividerColor = ContextCompat.getColor(context, titleDividerId.resourceId);
        indicatorColor = ContextCompat.getColor(context, indicatorId.resourceId);

        isDayTheme = dayTheme;
    }
}
