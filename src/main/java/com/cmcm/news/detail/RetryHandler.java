/*
 * retryWhen handler for fetchFeed: each upstream error goes through RetryErrorMapper. An item from
 * the returned source resubscribes the feed chain; an error from it ends the chain.
 */
package com.cmcm.news.detail;

import io.reactivex.functions.Function;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

class RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
    final TopBuzzFeed repository;

    RetryHandler(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new RetryErrorMapper(this));
    }
}
