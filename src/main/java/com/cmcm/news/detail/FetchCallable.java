package com.cmcm.news.detail;

import a.b.e_2;
import a.b.g_2;

import java.util.concurrent.Callable;

class FetchCallable implements Callable<g_2<String>> {
    final TopBuzzFeed repository;
    final boolean refresh;
    final String category;

    FetchCallable(TopBuzzFeed repository, boolean refresh, String category) {
        this.repository = repository;
        this.refresh = refresh;
        this.category = category;
    }

    @Override
    public g_2<String> call() {
        return this.fetchUrl();
    }

    /**
     * True selects the max_behot_time URL and false the min_behot_time URL; fetchFeed passes its
     * loadMore flag here. The URL is built anew on each call, so every call gets its own timestamp
     * and nonce.
     */
    public g_2<String> fetchUrl() {
        return e_2.b(refresh ? repository.buildLoadMoreUrl(category)
                : repository.buildRefreshUrl(category));
    }

}
