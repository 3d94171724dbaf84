/*
 * Accumulator for collect in toFeedObservable: it appends each item that passed ItemFilter to the
 * list from EmptyListCallable, in arrival order.
 */
package com.cmcm.news.detail;

import io.reactivex.functions.BiConsumer;

import java.util.List;

class ListAdder implements BiConsumer<List<NewsItem>, NewsItem> {
    final TopBuzzFeed repository;

    ListAdder(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public void accept(List<NewsItem> list, NewsItem item) {
        list.add(item);
    }
}
