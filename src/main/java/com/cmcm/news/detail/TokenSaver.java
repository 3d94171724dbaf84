package com.cmcm.news.detail;

/**
 * On success, frees fetchToken for later calls and stores the new token.
 */
class TokenSaver implements a.b.d.e<String> {
    final TopBuzzFeed repository;

    TokenSaver(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public void a(String token) {
        this.repository.tokenRequested.set(false);
        NewsBehotStore.setLocalToken(token);
    }
}
