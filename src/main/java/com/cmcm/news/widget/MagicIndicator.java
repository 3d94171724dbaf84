/*
 * FrameLayout that holds at most one TabNavigator, sized to fill it, and passes the pager's
 * callbacks to it.
 */
package com.cmcm.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The container of a TabNavigator in a layout; the pager's events pass through it to the
 * navigator.
 */
public class MagicIndicator extends FrameLayout {

    private TabNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(TabNavigator navigator) {
        this.navigator = navigator;
        // Existing children are removed first, so a new navigator replaces the old one instead of
        // stacking on it.
        removeAllViews();
        addView(navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Until setNavigator is called, pager events are dropped rather than queued, and the other
        // two callbacks behave the same way.
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }
}
