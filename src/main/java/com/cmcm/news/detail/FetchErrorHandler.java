package com.cmcm.news.detail;

/**
 * When registration fails, clears tokenRequested so the next fetchToken call registers again.
 */
class FetchErrorHandler implements a.b.d.e<Throwable> {
    final TopBuzzFeed repository;

    FetchErrorHandler(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public void a(Throwable throwable) {
        this.repository.tokenRequested.set(false);
    }
}
