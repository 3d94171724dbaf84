package com.cmcm.news.detail;

import a.b.e_2;

import d.aw;

/**
 * Requests the feed stream for the URL built by FetchCallable, not a token.
 */
class TokenFetchFunction implements a.b.d.f<String, e_2<aw<com.google.a.aa>>> {
    final TopBuzzFeed repository;
    final ApiService api;

    TokenFetchFunction(TopBuzzFeed repository, ApiService api) {
        this.repository = repository;
        this.api = api;
    }

    @Override
    public e_2<aw<com.google.a.aa>> a(String url) {
        return api.fetchStream(url);
    }
}
