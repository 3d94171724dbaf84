/*
 * Draws a thin colored divider under list rows in a RecyclerView. getItemOffsets reserves half a
 * dp of bottom space for item view types 1 to 4 and stores that height in pixels. onDraw then
 * paints a rectangle of that height beneath each visible child, spanning from the list's left
 * padding to its right padding.
 */
package com.cmcm.news;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcm.news.util.ScreenUtil;

final class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    /**
     * Stays 0 until getItemOffsets meets one of the divider types, so any rects drawn before then
     * have zero height.
     */
    private int dividerHeight;

    ItemDividerDecoration(int color) {
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(color);
    }

    /**
     * Recolors the existing paint in place, so a theme change needs no new decoration.
     */
    void setDividerColor(int color) {
        if (dividerPaint != null) {
            dividerPaint.setColor(color);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildAdapterPosition(view);
        int type = parent.getAdapter().getItemViewType(itemPosition);
        // only these item view types get a divider below them
        if (type == 2 || type == 1 || type == 4 || type == 3) {
            dividerHeight = ScreenUtil.dpToPx(0.5f);
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The rect starts below the child's bottom margin. For example, a child ending at
            // 300px with an 8px margin gets a divider from 308 down to 308 plus the stored height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;

            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
