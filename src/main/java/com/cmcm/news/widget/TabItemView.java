/*
 * Adds a title resource, the two text colors and a click listener to the TabView callbacks, so a
 * tab can be set up after it is created.
 */
package com.cmcm.news.widget;

import android.view.View;

/**
 * A tab with a title that shows one color while selected and another otherwise.
 */
public interface TabItemView extends TabView {
    void setText(int resId);

    void setNormalColor(int color);

    void setSelectedColor(int color);

    void setOnClickListener(View.OnClickListener listener);
}
