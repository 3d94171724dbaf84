/*
 * Draws one square bar whose fill color cycles. createAnimator builds an endless, reversing ARGB
 * animation over the given colors. Its update listener writes each value into the shared paint and
 * invalidates the owning drawable. draw paints the square shifted right by the given position.
 */
package com.cmcm.news.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

class ColorBar
{
    final LoadingBarsDrawable owner;
    int currentColor;
    final Paint paint;
    private ValueAnimator animator;
    private int[] colors;

    public ColorBar(LoadingBarsDrawable owner, int[] colors)
    {
        this.owner = owner;
        this.colors = colors;
        paint = new Paint();
        // colors needs at least one entry, because the first one is the color shown before the
        // animation starts.
        paint.setColor(colors[0]);
    }

    final ValueAnimator createAnimator()
    {
        animator = ValueAnimator.ofInt(colors);
        animator.setEvaluator(new ArgbEvaluator());
        animator.addUpdateListener(new ColorBarUpdateListener(this));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);

        return animator;
    }

    public void draw(Canvas canvas, int barSize, int position)
    {
        canvas.save();
        canvas.translate(position, 0);
        canvas.drawRect(1, 1, barSize, barSize, paint);
        canvas.restore();
    }

    public Paint getPaint()
    {
        return paint;
    }
}
