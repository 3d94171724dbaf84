/*
 * Click handler for a news row. It drops taps that come within two seconds of the last accepted
 * tap on the same holder. It then opens NewsDetailActivity with a bundle holding the article url
 * and the manager's saved state.
 */
package com.cmcm.news;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.cmcm.news.detail.NewsDetailActivity;
import com.cmcm.news.detail.NewsItem;

class NewsItemClickListener implements View.OnClickListener {
    final BaseNewsViewHolder holder;
    final NewsItem item;

    NewsItemClickListener(BaseNewsViewHolder holder, NewsItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        // ignore repeated clicks within two seconds
        if (SystemClock.elapsedRealtime() - holder.lastClickTime.get() < 2000) {
            return;
        }

        // Uses elapsedRealtime, which wall-clock changes do not affect. For example, of taps at
        // 10000 and 11500 ms only the first is kept, while a tap at 12100 passes; the starting
        // value 0 lets the first tap through.
        holder.lastClickTime.set(SystemClock.elapsedRealtime());

        try {
            final String section = NewsCategoryManager.getInstance().getCurrentCategory().name;

                if (item.hasVideo) {

                } else if (item.hasGif) {

                } else if (item.hasGallery) {

                }

        } catch (Exception e) {
        }

        final Bundle bundle = new Bundle();
        final String url = item.articleUrl;

        bundle.putString("url", url);

        bundle.putBoolean("need_calback", true);

        bundle.putString("inlet", "1");

        // user_info may be null when no state is saved.
        bundle.putParcelable("user_info", NewsCategoryManager.getInstance().getSavedState());
        NewsDetailActivity.start(holder.itemView.getContext(), bundle);
    }
}
