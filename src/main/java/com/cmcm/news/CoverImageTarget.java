/*
 * Glide target for a big-cover row. After it hands the loaded drawable to its superclass, it
 * updates the owning holder's type badge from the item captured at bind time.
 */
package com.cmcm.news;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;
import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.detail.NewsItem;
import com.cmcm.news.weight.ImageLoadTarget;

/**
 * Image target for the big cover. When both flags are set, the gif badge wins. With neither set,
 * the badge is hidden.
 */
class CoverImageTarget extends ImageLoadTarget {
    final BigImageViewHolder holder;
    /**
     * The item from the bind that started this load, so the badge reflects the flags of that item.
     */
    final NewsItem item;

    CoverImageTarget(BigImageViewHolder holder, ImageView imageView, NewsItem item) {
        super(imageView);
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The badge changes only here, when a load delivers its drawable; until then it keeps
        // whatever the holder showed.
        super.onResourceReady(resource, transition);
        if (item.hasGif) {
            this.holder.newsTypeView.setVisibility(View.VISIBLE);
            this.holder.newsTypeView.setImageResource(R.drawable.cm_news_icon_gif);
        } else if (item.hasVideo) {
            this.holder.newsTypeView.setVisibility(View.VISIBLE);
            this.holder.newsTypeView.setImageResource(R.drawable.cm_news_icon_play);
        } else {
            this.holder.newsTypeView.setVisibility(View.GONE);
        }
    }
}
