package com.cmcm.news.detail;

import a.b.e_2;

import java.util.List;

/**
 * Splits the fetched list so that each item can be filtered on its own.
 */
class ListToObservable implements a.b.d.f<List<NewsItem>, e_2<NewsItem>> {
    final TopBuzzFeed repository;

    ListToObservable(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public e_2<NewsItem> a(List<NewsItem> items) {
        return e_2.a(items);
    }
}
