/*
 * On a parsed token, clears tokenRequested so a later fetchToken can start a new registration,
 * then stores the token in NewsBehotStore for feed URLs.
 */
package com.cmcm.news.detail;

import io.reactivex.functions.Consumer;

class TokenSaver implements Consumer<String> {
    final TopBuzzFeed repository;

    TokenSaver(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public void accept(String token) {
        this.repository.tokenRequested.set(false);
        NewsBehotStore.setLocalToken(token);
    }
}
