/*
 * Runnable that repaints the visible rows of a news list with a given set of theme colors, then
 * asks the adapter to rebind every row. Visible rows change at once through direct view lookups.
 * The full rebind lets bindData apply the colors from NewsCategoryManager to everything else.
 */
package com.cmcm.news;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;

class IndicatorRefreshTask implements Runnable {
    final NewsFragment fragment;
    final LinearLayoutManager manager;
    /**
     * The colors applied to visible rows are fixed when the task is created, while the later
     * rebind reads the manager's current colors.
     */
    final ThemeColors themeColors;

    IndicatorRefreshTask(NewsFragment fragment, LinearLayoutManager manager, ThemeColors themeColors) {
        this.fragment = fragment;
        this.manager = manager;
        this.themeColors = themeColors;
    }

    @Override
    public void run() {
        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();
        // When the list is empty, both positions are -1 and the loop does not run. Otherwise the
        // child index is pos - firstPosition, so positions 5..8 map to children 0..3.
        for (int pos = firstPosition; firstPosition < lastPosition && pos <= lastPosition; pos++) {
            final ViewGroup itemView = (ViewGroup) fragment.mNewsListView.getChildAt(pos - firstPosition);

            // Each view is updated in its own try block, so a row lacking one of these ids throws
            // NullPointerException only for that view. The exception is logged and the other
            // updates still run.
            try {
                final TextView titleView = itemView.findViewById(R.id.title);
                titleView.setTextColor(themeColors.titleColor);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                final TextView sourceView = itemView.findViewById(R.id.source);
                sourceView.setTextColor(themeColors.infoColor);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                ImageView commentIconView = itemView.findViewById(R.id.comment_icon);
                Drawable drawable = DrawableCompat.wrap(commentIconView.getDrawable()).mutate();
                DrawableCompat.setTint(drawable, themeColors.infoColor);
                commentIconView.setImageDrawable(drawable);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                TextView commentCountView = itemView.findViewById(R.id.comment_count);
                commentCountView.setTextColor(themeColors.infoColor);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                RecyclerView.ItemDecoration decoration = fragment.mNewsListView.getItemDecorationAt(pos);
                // Only decorations that are ItemDividerDecoration get the divider color.
                if (decoration instanceof ItemDividerDecoration) {
                    ((ItemDividerDecoration) decoration).setDividerColor(themeColors.dividerColor);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        fragment.clearRecyclerViewPool();
        fragment.mNewsAdapter.notifyDataSetChanged();
    }
}
