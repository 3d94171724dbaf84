/*
 * A TextView tab that shows one centered line and switches its text color between two stored
 * colors as TabNavigator selects and deselects it. The view's selected state records which of the
 * colors applies.
 */
package com.cmcm.news.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.cmcm.news.util.ScreenUtil;

/**
 * A text tab, 15 sp, padded 10 dp at each side.
 */
public class TextTabView extends TextView implements TabItemView {

    private int normalColor;
    private int selectedColor;

    public TextTabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = ScreenUtil.dpToPx(10);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void setNormalColor(int color) {
        normalColor = color;
        // The text is repainted only if the color belongs to the current state; on a selected tab,
        // a new normal color shows only after deselection.
        if (!isSelected()) {
            setTextColor(color);
        }
    }

    @Override
    public void setSelectedColor(int color) {
        selectedColor = color;
        if (isSelected()) {
            setTextColor(color);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // setSelected keeps isSelected in step, and the two color setters read it.
        setSelected(true);
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        setTextColor(normalColor);
    }
}
