package com.cmcm.news.detail;

import java.util.List;

/**
 * Appends each accepted item to the list created by EmptyListCallable.
 */
class ListAdder implements a.b.d.b_2<List<NewsItem>, NewsItem> {
    final TopBuzzFeed repository;

    ListAdder(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public void a(List<NewsItem> list, NewsItem item) {
        list.add(item);
    }
}
