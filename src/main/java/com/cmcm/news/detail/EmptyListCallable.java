/*
 * Supplies a new empty ArrayList on each call; toFeedObservable uses it as the seed for collect,
 * so each subscription fills its own list.
 */
package com.cmcm.news.detail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class EmptyListCallable implements Callable<List<NewsItem>> {
    final TopBuzzFeed repository;

    EmptyListCallable(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public List<NewsItem> call() {
        return this.createEmptyList();
    }

    public List<NewsItem> createEmptyList() {
        return new ArrayList<>();
    }
}
