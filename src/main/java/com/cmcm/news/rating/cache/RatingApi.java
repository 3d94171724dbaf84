package com.cmcm.news.rating.cache;

import com.cmcm.news.MainEntry;
import com.cmcm.news.candy2.CandyApi;
import com.cmcm.news.candy.bean.CandyResponse;
import com.cmcm.news.util.Localizer;

import d.ax;
import d.az;

import java.io.IOException;

/**
 * Blocking client for the candy endpoints; the shared instance comes from RatingApiHolder.
 */
public class RatingApi {

    private ax retrofit;

    RatingApi() {
        createRetrofit();
    }

    private void createRetrofit() {
        retrofit = new az()
                .a("https://api.candy-feed.example/indian-news/")
                .a(d.b.a.a_2.a())
                .a();
    }

    public static RatingApi getInstance() {
        return RatingApiHolder.api;
    }

    /**
     * Runs on the calling thread with the current locale tag and throws IOException on transport
     * failure.
     */
    public CandyResponse fetchDefault() throws IOException {
        Object result = retrofit.a(CandyApi.class)
                .getCandies(Localizer.getLocaleTag(MainEntry.getAppContext()))
                .a()
                .d();
        return (CandyResponse) result;
    }

    /**
     * Fetches one detail by key using the same locale tag as fetchDefault.
     */
    public RatingResult fetchByKey(String key) throws IOException {
        return (RatingResult) retrofit.a(CandyApi.class)
                .getCandyDetail(key, Localizer.getLocaleTag(MainEntry.getAppContext()))
                .a()
                .d();
    }
}
