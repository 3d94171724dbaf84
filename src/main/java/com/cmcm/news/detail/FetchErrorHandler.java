/*
 * When token registration fails, clears tokenRequested so the next fetchToken sends a new request
 * instead of returning the failed subject.
 */
package com.cmcm.news.detail;

import io.reactivex.functions.Consumer;

class FetchErrorHandler implements Consumer<Throwable> {
    final TopBuzzFeed repository;

    FetchErrorHandler(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Throwable throwable) {
        this.repository.tokenRequested.set(false);
    }
}
