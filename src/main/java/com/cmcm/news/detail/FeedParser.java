package com.cmcm.news.detail;

import a.b.g_2;

import com.cmcm.news.network.util.JsonUtils;
import com.cmcm.news.network.response.ApiResponse;

import java.util.List;

class FeedParser implements a.b.d.f<com.google.a.aa, g_2<List<NewsItem>>> {
    final TopBuzzFeed repository;

    FeedParser(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public g_2<List<NewsItem>> a(com.google.a.aa body) {
        ApiResponse jsonList = JsonUtils.fromJsonList(body.toString(), NewsItem.class);
        try {
            // Stores the behot times of the first and last items as the cursors for refresh and
            // load-more.
            NewsBehotStore.setLocalMinBehot(((NewsItem) ((List) jsonList.data).get(0)).behotTime);
            NewsBehotStore.setLocalMaxBehot(((NewsItem) ((List) jsonList.data).get(((List) jsonList.data).size() - 1)).behotTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return this.repository.toFeedObservable((List) jsonList.data);
    }
}
