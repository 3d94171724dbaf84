/*
 * Page change listener that passes each of the three ViewPager callbacks unchanged to the
 * MagicIndicator given at construction, so the indicator follows swipes and selections;
 * IndicatorBinder registers it.
 */
package com.cmcm.news;

import android.support.v4.view.ViewPager;

import com.cmcm.news.widget.MagicIndicator;

final class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final MagicIndicator indicator;

    IndicatorPageListener(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
    }
}
