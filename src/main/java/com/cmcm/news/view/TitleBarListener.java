/*
 * Callback for taps on a title bar's left and right areas.
 */
package com.cmcm.news.view;

public interface TitleBarListener {
    void onLeftClick();

    void onRightClick();
}
