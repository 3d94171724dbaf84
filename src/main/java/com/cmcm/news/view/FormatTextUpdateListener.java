/*
 * On each animation frame, passes the animated Integer through CustomTextView.formatWithCommas,
 * puts that string into the stored format pattern, and sets the result as the view's text.
 */
package com.cmcm.news.view;

import android.animation.ValueAnimator;

class FormatTextUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final CustomTextView view;
    final String format;

    FormatTextUpdateListener(CustomTextView view, String format)
    {
        this.view = view;
        this.format = format;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        int value = (Integer) animation.getAnimatedValue();
        String number = CustomTextView.formatWithCommas(value);
        view.setText(String.format(format, number));
    }
}
