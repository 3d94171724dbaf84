/*
 * Fades a TextTipView in by applying each animated Float alpha. Once alpha reaches 1, it schedules
 * message 100 on the view's handler after showDuration.
 */
package com.cmcm.news.view;

import android.animation.ValueAnimator;
import android.os.Message;

class TipShowUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final TextTipView tipView;

    TipShowUpdateListener(TextTipView tipView)
    {
        this.tipView = tipView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float alpha = (Float) animation.getAnimatedValue();
        tipView.setAlpha(alpha);
        // The check needs alpha to be exactly 1; an animator that never lands on 1.0 schedules
        // nothing.
        if (alpha == 1f)//show finished
        {
            Message message = Message.obtain();
            message.what = 100;
            tipView.handler.removeMessages(100);
            //replace any pending message with the new one
            tipView.handler.sendMessageDelayed(message, tipView.showDuration);
        }
    }
}
