package com.cmcm.news.detail;

import d.aw;

/**
 * Passes on response.d(), the same value ResponseCheckFunction read "ret" from.
 */
class ResponseExtractor implements a.b.d.f<aw<com.google.a.aa>, com.google.a.aa> {
    final TopBuzzFeed repository;

    ResponseExtractor(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public com.google.a.aa a(aw<com.google.a.aa> response) {
        return response.d();
    }
}
