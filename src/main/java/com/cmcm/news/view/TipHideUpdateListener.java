/*
 * Fades a TextTipView by applying each animated Float alpha. Only when the value is exactly 0 is
 * the view set to GONE and its shown flag cleared.
 */
package com.cmcm.news.view;

import android.animation.ValueAnimator;
import android.view.View;

class TipHideUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final TextTipView tipView;

    TipHideUpdateListener(TextTipView tipView)
    {
        this.tipView = tipView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float alpha = (Float) animation.getAnimatedValue();
        tipView.setAlpha(alpha);
        if (alpha == 0f)
        {
            tipView.setVisibility(View.GONE);
            tipView.shown = false;
        }
    }
}
