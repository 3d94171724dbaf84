package com.cmcm.news.detail;

/**
 * Keeps only the items for which TopBuzzFeed.isValidItem returns true.
 */
class ItemFilter implements a.b.d.h<NewsItem> {
    final TopBuzzFeed repository;

    ItemFilter(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public boolean a(NewsItem item) {
        return this.repository.isValidItem(item);
    }
}
