/*
 * Puts the tabs in a LinearLayout inside a FrameLayout, so the indicator, added to the same frame
 * after them, is drawn over the tab row and can measure against it. The adapter supplies tabs and
 * indicator, and its change notification reaches build, which recreates both and reapplies the
 * selection. Page callbacks shaped like a ViewPager listener feed in the selected index and the
 * scroll position. The position is kept so that each layout pass puts the indicator back, and a
 * selection change recolors the tabs and scrolls toward the selected one.
 */
package com.cmcm.news.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling row of the adapter's tabs with its indicator over them. The selected
 * tab is scrolled so that its center sits at scrollPivotX of the width.
 */
public class TabNavigator extends HorizontalScrollView {

    private final FrameLayout content;
    private final LinearLayout tabs;
    private TabAdapter adapter;
    private Indicator indicator;
    private float scrollPivotX = 0.5f;
    /**
     * Starts at 0 and is kept across rebuilds, so a rebuild with fewer tabs leaves no tab selected
     * and nothing to scroll to.
     */
    private int selected;
    /**
     * Last position and fraction, replayed to the indicator in onLayout because tab bounds change
     * after a rebuild or a resize.
     */
    private int scrolledPosition;
    private float scrolledOffset;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };

    public TabNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the content to at least the view's width when the tabs are
        // narrower, so the indicator's frame covers the visible area.
        setFillViewport(true);
        content = new FrameLayout(context);
        tabs = new LinearLayout(context);
        content.addView(tabs, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(TabAdapter adapter) {
        // The old adapter is unregistered first, so its later notifications no longer rebuild this
        // view.
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerObserver(observer);
        build();
    }

    private void build() {
        // Old tabs and the old indicator are removed first, so a rebuild never stacks a second
        // set.
        tabs.removeAllViews();
        if (indicator != null) {
            content.removeView((View) indicator);
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = (View) adapter.createTabView(getContext(), i);
            tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.createIndicator(getContext());
        // createIndicator may return null; then only tabs are shown and every indicator call is
        // skipped.
        if (indicator != null) {
            content.addView((View) indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // New tabs carry no state, so the selection is applied again; the indicator and the scroll
        // follow in the next onLayout.
        updateSelection();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout so the indicator reads tab positions from this pass.
        if (indicator != null) {
            indicator.onPageScrolled(tabs, scrolledPosition, scrolledOffset);
        }
        scrollToSelected();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrolledPosition = position;
        scrolledOffset = positionOffset;
        if (indicator != null) {
            indicator.onPageScrolled(tabs, position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        selected = position;
        scrolledPosition = position;
        // A selection moves the indicator straight onto the tab and drops any partial offset.
        scrolledOffset = 0;
        updateSelection();
        if (indicator != null) {
            indicator.onPageScrolled(tabs, position, 0);
        }
        scrollToSelected();
    }

    public void onPageScrollStateChanged(int state) {
    }

    private void updateSelection() {
        int count = tabs.getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast holds because build adds only createTabView results.
            TabView tab = (TabView) tabs.getChildAt(i);
            if (i == selected) {
                tab.onSelected(i, count);
            } else {
                tab.onDeselected(i, count);
            }
        }
    }

    private void scrollToSelected() {
        View tab = tabs.getChildAt(selected);
        // Before the first layout the width is 0, and the scroll waits for onLayout.
        if (tab != null && getWidth() > 0) {
            // Example: tab left 300, width 100, view width 400, pivot 0.5 gives 300 + 50 - 200 =
            // 150; HorizontalScrollView clamps targets outside its scroll range.
            smoothScrollTo((int) (tab.getLeft() + tab.getWidth() / 2f - getWidth() * scrollPivotX), 0);
        }
    }
}
