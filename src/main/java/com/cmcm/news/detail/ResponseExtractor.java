package com.cmcm.news.detail;

import io.reactivex.functions.Function;
import com.google.gson.JsonObject;

import retrofit2.Response;

/**
 * Passes on response.body(), the same value ResponseCheckFunction read "ret" from.
 */
class ResponseExtractor implements Function<Response<JsonObject>, JsonObject> {
    final TopBuzzFeed repository;

    ResponseExtractor(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public JsonObject apply(Response<JsonObject> response) {
        return response.body();
    }
}
