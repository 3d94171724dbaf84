/*
 * Layout listener that asks AutoSizeTextHelper to resize the text after a layout pass changes the
 * view's width.
 */
package com.cmcm.news.view;

import android.view.View;

/**
 * Sizes the text again when the view's width changes, since the width decides what fits.
 */
class AutoSizeLayoutListener implements View.OnLayoutChangeListener {
    final AutoSizeTextHelper helper;

    AutoSizeLayoutListener(AutoSizeTextHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only width is compared, so a move or a height change leaves the text size as it is.
        if (right - left != oldRight - oldLeft) {
            helper.autoSizeText();
        }
    }
}
