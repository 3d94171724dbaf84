/*
 * Click listener that passes right-button clicks on a TitleBarView to that view's current
 * listener.
 */
package com.cmcm.news.view;

import android.view.View;

/**
 * Sends clicks on the second button to titleBar.listener; nothing happens while it is null.
 */
class TitleBarRightClickListener implements View.OnClickListener
{
    final TitleBarView titleBar;

    TitleBarRightClickListener(TitleBarView titleBar)
    {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v)
    {
        // listener is read at click time, so one set after this was attached still gets the
        // clicks.
        if (titleBar.listener != null)
        {
            titleBar.listener.onRightClick();
        }
    }
}
