/*
 * Splits the fetched list into one emission per NewsItem, so toFeedObservable can filter items one
 * by one before collecting them back.
 */
package com.cmcm.news.detail;

import io.reactivex.functions.Function;

import io.reactivex.Observable;

import java.util.List;

class ListToObservable implements Function<List<NewsItem>, Observable<NewsItem>> {
    final TopBuzzFeed repository;

    ListToObservable(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public Observable<NewsItem> apply(List<NewsItem> items) {
        return Observable.fromIterable(items);
    }
}
