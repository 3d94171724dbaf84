/*
 * Handles a failed news request for a NewsFragment. On a first or refresh load it clears the
 * first-request and retry flags and swaps the content for the retry view. A failed load-more only
 * shows a retry tip.
 */
package com.cmcm.news;

import io.reactivex.functions.Consumer;

class NewsLoadErrorConsumer implements Consumer<Throwable> {
    final NewsFragment fragment;
    final boolean loadMore;

    NewsLoadErrorConsumer(NewsFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void accept(Throwable throwable) {
        if (!loadMore) {
            fragment.mFirstRequestFlag.set(false);
            fragment.mRequestForRetryFlag.set(false);
            fragment.hideSwipeRefreshView();
            fragment.showRetryView();
            fragment.hideContentView();
        } else {
            fragment.showRetryLoadMoreTip();
        }
        fragment.mRequestFlag.set(false);
    }
}
