/*
 * Turns a feed response body into the filtered item list. It parses the JSON into NewsItem data,
 * records the category's behot cursors in NewsBehotStore, and hands the list to
 * TopBuzzFeed.toFeedObservable for filtering.
 */
package com.cmcm.news.detail;

import io.reactivex.functions.Function;
import com.google.gson.JsonObject;

import io.reactivex.ObservableSource;

import com.cmcm.news.network.util.JsonUtils;
import com.cmcm.news.network.response.ApiResponse;

import java.util.List;

class FeedParser implements Function<JsonObject, ObservableSource<List<NewsItem>>> {
    final TopBuzzFeed repository;
    final String category;

    FeedParser(TopBuzzFeed repository, String category) {
        this.repository = repository;
        this.category = category;
    }

    @Override
    public ObservableSource<List<NewsItem>> apply(JsonObject body) {
        ApiResponse<List<NewsItem>> jsonList = JsonUtils.fromJsonList(body.toString(), NewsItem.class);
        try {
            // Stores the behot times of the first and last items as this category's cursors for
            // refresh and load-more.
            NewsBehotStore.setLocalMinBehot(category, jsonList.data.get(0).behotTime);
            NewsBehotStore.setLocalMaxBehot(category, jsonList.data.get(jsonList.data.size() - 1).behotTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return this.repository.toFeedObservable(jsonList.data);
    }
}
