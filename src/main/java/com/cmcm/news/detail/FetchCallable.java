/*
 * Builds the feed URL lazily. fetchFeed wraps this in Observable.defer, so the URL, with its
 * timestamp, nonce, token and cursor, is recomputed on each subscription, including every retry.
 */
package com.cmcm.news.detail;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

class FetchCallable implements Callable<ObservableSource<String>> {
    final TopBuzzFeed repository;
    final boolean loadMore;
    final String category;

    FetchCallable(TopBuzzFeed repository, boolean loadMore, String category) {
        this.repository = repository;
        this.loadMore = loadMore;
        this.category = category;
    }

    @Override
    public ObservableSource<String> call() {
        return this.fetchUrl();
    }

    /**
     * loadMore picks the max_behot_time form; otherwise the refresh form with min_behot_time is
     * used.
     */
    public ObservableSource<String> fetchUrl() {
        return Observable.just(loadMore ? repository.buildLoadMoreUrl(category)
                : repository.buildRefreshUrl(category));
    }

}
