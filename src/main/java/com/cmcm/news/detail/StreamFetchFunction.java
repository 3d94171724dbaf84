/*
 * RxJava step that maps a built URL to the Retrofit call for its raw JSON stream.
 */
package com.cmcm.news.detail;

import io.reactivex.functions.Function;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * Requests the feed stream for the URL built by FetchCallable, not a token.
 */
class StreamFetchFunction implements Function<String, Observable<Response<JsonObject>>> {
    final TopBuzzFeed repository;
    final ApiService api;

    StreamFetchFunction(TopBuzzFeed repository, ApiService api) {
        this.repository = repository;
        this.api = api;
    }

    @Override
    public Observable<Response<JsonObject>> apply(String url) {
        // The whole Response is passed on, so later steps see the HTTP status and headers as well
        // as the body.
        return api.fetchStream(url);
    }
}
