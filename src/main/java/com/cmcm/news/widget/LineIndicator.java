/*
 * Indicator view that draws one rounded rectangle and recomputes it on each pager scroll.
 * onPageScrolled reads the edges of the current and next tab, blends them by the scroll offset and
 * stores the result in line, which onDraw paints. The setters only store values, so their effect
 * shows on the next scroll event.
 */
package com.cmcm.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A rounded line at the bottom, under the selected tab. In MODE_EXACTLY the line is lineWidth
 * wide and centered on the tab, otherwise it spans the tab. While the pager scrolls, the line's
 * start and end move to the next tab through their own interpolators.
 */
public class LineIndicator extends View implements Indicator {

    /**
     * Any mode other than MODE_EXACTLY spans the whole tab.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    /**
     * Null or empty keeps whatever color the paint already has.
     */
    private Integer[] colors;

    public LineIndicator(Context context) {
        super(context);
        lineHeight = DensityUtils.dpToPx(context, 3);
        lineWidth = DensityUtils.dpToPx(context, 10);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    /**
     * One color per page, repeating when there are fewer colors than pages.
     */
    public void setColors(Integer[] colors) {
        this.colors = colors;
    }

    @Override
    public void onPageScrolled(ViewGroup tabs, int position, float offset) {
        // An out-of-range position leaves the last line and color in place.
        if (position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        View current = tabs.getChildAt(position);
        // On the last tab, next is that same tab, so the line stays put whatever the offset.
        View next = tabs.getChildAt(Math.min(position + 1, tabs.getChildCount() - 1));
        float currentLeft = left(current);
        float nextLeft = left(next);
        float currentRight = right(current);
        float nextRight = right(next);
        float bottom = getHeight();
        // With linear interpolators, current left 0, next left 100 and offset 0.25, the line
        // starts at 25. Different start and end interpolators make the line stretch and then
        // shrink as it moves.
        line.set(currentLeft + (nextLeft - currentLeft) * startInterpolator.getInterpolation(offset),
                bottom - lineHeight,
                currentRight + (nextRight - currentRight) * endInterpolator.getInterpolation(offset),
                bottom);
        if (colors != null && colors.length > 0) {
            // The color follows position, not the blended offset, so it switches when the pager
            // passes a page. With three colors, page 4 uses colors[1].
            paint.setColor(colors[position % colors.length]);
        }
        invalidate();
    }

    private float left(View tab) {
        // With lineWidth 30 and a tab from 100 to 200, left gives 135 and right gives 165, a line
        // centered on the tab.
        return mode == MODE_EXACTLY ? tab.getLeft() + (tab.getWidth() - lineWidth) / 2 : tab.getLeft();
    }

    private float right(View tab) {
        return mode == MODE_EXACTLY ? tab.getLeft() + (tab.getWidth() + lineWidth) / 2 : tab.getRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
