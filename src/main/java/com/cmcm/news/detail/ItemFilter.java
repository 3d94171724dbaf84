/*
 * Predicate for the filter step in toFeedObservable; it delegates to TopBuzzFeed.isValidItem, so
 * rejected items are dropped from the list.
 */
package com.cmcm.news.detail;

import io.reactivex.functions.Predicate;

class ItemFilter implements Predicate<NewsItem> {
    final TopBuzzFeed repository;

    ItemFilter(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public boolean test(NewsItem item) {
        return this.repository.isValidItem(item);
    }
}
