package com.cmcm.news.detail;

import io.reactivex.functions.Function;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Response;

class ResponseCheckFunction implements Function<Response<JsonObject>, Observable<Response<JsonObject>>> {
    final TopBuzzFeed repository;

    ResponseCheckFunction(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public Observable<Response<JsonObject>> apply(Response<JsonObject> response) {
        // A "ret" other than "0" becomes an ApiException carrying that code for RetryErrorMapper.
        // Responses that are not successful, or whose body is null, pass through unchanged.
        if(response.isSuccessful()){
            JsonObject body = response.body();
            if(body != null){
                String ret = body.get("ret").getAsString();
                if(!"0".equals(ret)){
                    return Observable.error(new ApiException(repository,ret));
                }
            }
            return Observable.just(response);
        }
        return Observable.just(response);

    }
}
