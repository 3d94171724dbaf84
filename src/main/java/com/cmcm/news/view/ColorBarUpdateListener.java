/*
 * Copies each animated ARGB value into its bar's current color and paint, then invalidates the
 * owning drawable so that the next draw uses the new color.
 */
package com.cmcm.news.view;

import android.animation.ValueAnimator;

class ColorBarUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final ColorBar bar;
    ColorBarUpdateListener(ColorBar bar)
    {
        this.bar = bar;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        bar.currentColor = (int)animation.getAnimatedValue();
        bar.paint.setColor(bar.currentColor);
        bar.owner.invalidateSelf();
    }
}
