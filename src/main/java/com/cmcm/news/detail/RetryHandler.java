package com.cmcm.news.detail;

import a.b.e_2;
import a.b.g_2;

/**
 * Sends every error in the stream through RetryErrorMapper.
 */
class RetryHandler implements a.b.d.f<e_2<Throwable>, g_2<?>> {
    final TopBuzzFeed repository;

    RetryHandler(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public g_2<?> a(e_2<Throwable> errors) {
        return errors.a(new RetryErrorMapper(this));
    }
}
