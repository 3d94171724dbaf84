/*
 * Click listener that passes left-button clicks on a TitleBarView to that view's current listener.
 */
package com.cmcm.news.view;

import android.view.View;

/**
 * Sends clicks on the first button to titleBar.listener; nothing happens while it is null.
 */
class TitleBarLeftClickListener implements View.OnClickListener
{
    final TitleBarView titleBar;

    TitleBarLeftClickListener(TitleBarView titleBar)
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
            titleBar.listener.onLeftClick();
        }
    }
}
