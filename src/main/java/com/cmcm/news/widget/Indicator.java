package com.cmcm.news.widget;

import android.view.ViewGroup;

/**
 * Marks the selected tab of a TabNavigator and follows the pager while it scrolls.
 */
public interface Indicator {
    /**
     * tabs holds the tab views in page order; offset is how far the pager has moved from position
     * toward the next page, 0 to 1.
     */
    void onPageScrolled(ViewGroup tabs, int position, float offset);
}
