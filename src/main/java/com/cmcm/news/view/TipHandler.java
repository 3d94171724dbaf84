/*
 * Handler on a given looper that turns message code 100 into a fade-out of its TextTipView.
 */
package com.cmcm.news.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 100, queued once the tip is fully shown, fades the tip out.
 */
class TipHandler extends Handler
{
    final TextTipView tipView;

    TipHandler(TextTipView tipView, Looper looper)
    {
        super(looper);
        this.tipView = tipView;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Every other code is ignored.
        if (msg.what == 100)
        {
            tipView.fadeOut();
        }
    }
}
