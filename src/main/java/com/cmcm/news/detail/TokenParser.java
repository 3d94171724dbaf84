package com.cmcm.news.detail;

import io.reactivex.functions.Function;
import com.google.gson.JsonObject;

import retrofit2.Response;

class TokenParser implements Function<Response<JsonObject>, String> {
    final TopBuzzFeed repository;

    TokenParser(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public String apply(Response<JsonObject> response) {
        String result = null;
        // Yields the token only when the response is successful and "ret" equals "0"; in every other
        // case it yields null.
        if(response.isSuccessful()){
            JsonObject body = response.body();
            String ret = body.get("ret").getAsString();
            String token = body.getAsJsonObject("data").get("token").getAsString();
            if("0".equals(ret)){
                result = token;
            }
        }
        return result;
    }

}
