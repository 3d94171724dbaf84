/*
 * Handles a successful news request for a NewsFragment, mirroring the error consumer. A full load
 * shows the content and replaces the adapter's items, while a load-more appends them. The
 * in-flight request flag is cleared last.
 */
package com.cmcm.news;

import io.reactivex.functions.Consumer;

import android.os.SystemClock;

import com.cmcm.news.detail.NewsItem;

import java.util.ArrayList;
import java.util.List;

class NewsLoadSuccessConsumer implements Consumer<List<NewsItem>> {
    final NewsFragment fragment;
    final boolean loadMore;

    NewsLoadSuccessConsumer(NewsFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void accept(List<NewsItem> items) {
        if (!loadMore) {
            if (fragment.mFirstRequestFlag.get()) {
                // compareAndSet from 0 records the time only once, at the first successful first
                // request; later successes leave it unchanged.
                fragment.mStartTime.compareAndSet(0, SystemClock.elapsedRealtime());
            }
            fragment.mFirstRequestFlag.set(false);
            fragment.mRequestForRetryFlag.set(false);
            fragment.hideSwipeRefreshView();
            fragment.hideRetryView();
            fragment.showContentView();
        }

        if (fragment.mNewsAdapter != null) {
            if (loadMore) {
                // Items are copied into a new list before being handed to the adapter.
                fragment.mNewsAdapter.appendItems(new ArrayList<>(items));
            } else {
                fragment.mNewsAdapter.setItems(new ArrayList<>(items));
            }
        }
        fragment.mRequestFlag.set(false);
    }
}
