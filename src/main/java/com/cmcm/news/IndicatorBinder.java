/*
 * Hooks a view pager's page events to a tab indicator by registering a forwarding listener.
 */
package com.cmcm.news;

import android.support.v4.view.ViewPager;

import com.cmcm.news.widget.MagicIndicator;

public class IndicatorBinder {
    public static void bind(MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(
                new IndicatorPageListener(indicator)
        );
    }
}
