/*
 * Base RecyclerView holder for news rows. The constructor finds the shared title, source and
 * comment views and paints them with the current theme colors. bindData fills those views from a
 * NewsItem and attaches the click handler that opens the article. Subclasses add their own views
 * after calling super. A subclass that reports itself as the load-more row skips all of this, so
 * these view fields stay null. Colors are read again from NewsCategoryManager on every bind, so
 * holders reused after a theme switch show the new colors.
 */
package com.cmcm.news;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.detail.NewsItem;
import com.cmcm.news.util.ScreenUtil;

import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseNewsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds; NewsItemClickListener
     * reads and updates it to drop repeated taps on this row.
     */
    AtomicLong lastClickTime = new AtomicLong(0);
    int titleColor;
    int sourceColor;

    TextView titleView;
    TextView sourceView;

    ImageView commentIconView;
    TextView commentCountView;
    ImageView shareIconView;
    /**
     * Set only for regular rows, so it stays null in the load-more holder; NewsItemClickListener
     * gets the context for the detail screen from it.
     */
    View itemView;


    public BaseNewsViewHolder(View itemView) {
        super(itemView);
        // isLoadMoreItem is called here, before any subclass constructor body runs, so overrides
        // must return a constant and must not read subclass fields.
        if (!isLoadMoreItem()) {
            this.itemView = itemView;
            final ThemeColors theme = NewsCategoryManager.getInstance().getThemeColors();
            titleColor = theme.titleColor;
            sourceColor = theme.infoColor;
            titleView = findView(itemView, R.id.title);
            titleView.setTextColor(titleColor);
            sourceView = findView(itemView, R.id.source);
            sourceView.setTextColor(sourceColor);
            commentIconView = findView(itemView, R.id.comment_icon);
            commentIconView.setScaleX(0.75f);
            commentIconView.setScaleY(0.75f);
            commentIconView.setTranslationY(-ScreenUtil.dpToPx(2));
            Drawable drawable = DrawableCompat.wrap(commentIconView.getDrawable()).mutate();
            DrawableCompat.setTint(drawable, sourceColor);
            commentIconView.setImageDrawable(drawable);
            commentCountView = findView(itemView, R.id.comment_count);
            commentCountView.setTextColor(sourceColor);
            shareIconView = findView(itemView, R.id.share_icon);
            shareIconView.setVisibility(View.GONE);
        }
    }

    boolean isLoadMoreItem() {
        return false;
    }

    protected <T extends View> T findView(View itemView, int viewId) {
        T v = itemView.findViewById(viewId);
        return v;
    }

    void bindData(int position, NewsItem item) {
        if (!isLoadMoreItem()) {
            final ThemeColors theme = NewsCategoryManager.getInstance().getThemeColors();
            titleColor = theme.titleColor;
            sourceColor = theme.infoColor;
            titleView.setText(item.title);
            titleView.setTextColor(titleColor);
            sourceView.setText(item.source);
            sourceView.setTextColor(sourceColor);
            Drawable drawable;
            // A count of zero or below hides both comment views; a positive count also re-tints
            // the icon with the current source color.
            if (item.statisticsInfo.commentCount > 0) {
                commentCountView.setTextColor(sourceColor);
                commentIconView.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
                commentCountView.setText(String.valueOf(item.statisticsInfo.commentCount));
                drawable = DrawableCompat.wrap(commentIconView.getDrawable()).mutate();
                DrawableCompat.setTint(drawable, sourceColor);
                commentIconView.setImageDrawable(drawable);
            } else {
                commentIconView.setVisibility(View.GONE);
                commentCountView.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new NewsItemClickListener(this, item));
        }
    }



}
