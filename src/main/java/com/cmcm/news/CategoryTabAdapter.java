/*
 * Builds the tab strip for the news categories, with one text tab per category titled from its
 * string resource and a single line indicator. Colors are read from the shared ThemeColors object
 * captured at construction. Because they are read each time a tab or indicator is created, a view
 * created later gets whatever values that object holds at that moment.
 */
package com.cmcm.news;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.cmcm.news.widget.DensityUtils;
import com.cmcm.news.widget.Indicator;
import com.cmcm.news.widget.LineIndicator;
import com.cmcm.news.widget.TabAdapter;
import com.cmcm.news.widget.TabItemView;
import com.cmcm.news.widget.TabView;
import com.cmcm.news.widget.TextTabView;

class CategoryTabAdapter extends TabAdapter {
    final RatingTokenNewsFragment fragment;

    private NewsCategory[] categories;
    private ThemeColors themeColors;

    CategoryTabAdapter(RatingTokenNewsFragment fragment, NewsCategory[] categories, ThemeColors themeColors) {
        super();
        this.fragment = fragment;
        this.categories = categories;
        this.themeColors = themeColors;
    }

    @Override
    public int getCount() {
        // A null array reports zero tabs instead of throwing.
        return categories == null ? 0 : categories.length;
    }

    @Override
    public TabView createTabView(Context context, int index) {
        TabItemView tab = new TextTabView(context);
        tab.setText(categories[index].titleRes);
        // Unselected tabs use the info color and the selected tab uses the title color.
        tab.setNormalColor(this.themeColors.infoColor);
        tab.setSelectedColor(this.themeColors.titleColor);
        tab.setOnClickListener(new NavigatorClickListener(this, index));
        return tab;
    }

    @Override
    public Indicator createIndicator(Context context) {
        LineIndicator indicator = new LineIndicator(context);
        indicator.setMode(LineIndicator.MODE_EXACTLY);
        indicator.setLineHeight(DensityUtils.dpToPx(context, 2.0));
        indicator.setLineWidth(DensityUtils.dpToPx(context, 20.0));
        indicator.setRoundRadius(DensityUtils.dpToPx(context, 2.0));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(new Integer[] { this.themeColors.indicatorColor });
        return indicator;
    }
}
