/*
 * Builds a Retrofit client with a Gson converter and sends blocking requests through CandyApi.
 * Each request is tagged with the locale tag from Localizer. fetchDefault returns the default
 * CandyResponse list, and fetchByKey returns a RatingResult for one key.
 */
package com.cmcm.news.rating.cache;

import com.cmcm.news.MainEntry;
import com.cmcm.news.candy2.CandyApi;
import com.cmcm.news.candy.bean.CandyResponse;
import com.cmcm.news.util.Localizer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;

public class RatingApi {

    private Retrofit retrofit;

    RatingApi() {
        createRetrofit();
    }

    private void createRetrofit() {
        // A "candy.server" system property overrides the built-in base URL.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("candy.server", "https://api.candy-feed.example/indian-news/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RatingApi getInstance() {
        return RatingApiHolder.api;
    }

    /**
     * execute blocks the calling thread, so callers must stay off the main thread. Retrofit's
     * body() is null for a non-2xx response, and CandyRepository treats that null as a failure.
     */
    public CandyResponse fetchDefault() throws IOException {
        return retrofit.create(CandyApi.class)
                .getAirdropList(Localizer.getLocaleTag(MainEntry.getAppContext()))
                .execute()
                .body();
    }

    public RatingResult fetchByKey(String key) throws IOException {
        return retrofit.create(CandyApi.class)
                .getBitcoinInfo(key, Localizer.getLocaleTag(MainEntry.getAppContext()))
                .execute()
                .body();
    }
}
