package com.cmcm.news.detail;

import a.b.e_2;
import a.b.g_2;

import com.cmcm.news.network.NetworkClient;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Fetches and filters the feed. Use getInstance, which returns the one instance held by
 * RepositoryHolder.
 */
public class TopBuzzFeed {
    private final AtomicReference<a.b.h.a_2<String>> tokenResult = new AtomicReference<>(null);
    /**
     * Guards fetchToken so that only one registration runs at a time. TokenSaver resets it on
     * success and FetchErrorHandler on failure.
     */
    final AtomicBoolean tokenRequested = new AtomicBoolean(false);
    private final AtomicBoolean feedRequested = new AtomicBoolean(false);
    private final AtomicReference<a.b.h.a_2> feedResult = new AtomicReference<>(null);

    TopBuzzFeed() {
    }

    public final static TopBuzzFeed getInstance() {
        return RepositoryHolder.instance;
    }

    final e_2<String> fetchToken() {
        // Callers arriving while a registration is running get the same tokenResult instead of
        // starting another one.
        if (tokenRequested.compareAndSet(false, true)) {
            tokenResult.set(a.b.h.a_2.f());
            NetworkClient.getInstance().getService(ApiService.class).registerDevice("https://open.isnssdk.com/token/register/device/v1/?" + RequestParams.buildQuery(true) + NewsQueryBuilder.toQueryString())
                    .b(a.b.g.a_2.a())
                    .b(new TokenParser(this))
                    .b(new TokenSaver(this))
                    .a(new FetchErrorHandler(this))
                    .a(tokenResult.get());
        }
        return tokenResult.get();
    }

    /**
     * @param loadMore if loadMore, else refresh
     */
    public e_2<List<NewsItem>> fetchFeed(boolean loadMore, String category) {
        ApiService api = NetworkClient.getInstance().getService(ApiService.class);
        return e_2.a(new FetchCallable(this, loadMore, category))
                .b(a.b.g.a_2.a())
                .a(new TokenFetchFunction(this, api))
                .a(new ResponseCheckFunction(this))
                .c(new RetryHandler(this))
                .b(new ResponseExtractor(this))
                .a(new FeedParser(this));
    }

    final g_2<?> loadFeed() {
        if (feedRequested.compareAndSet(false, true)) {
            // Nothing here sets feedRequested back to false, so only the first call starts this
            // work. Later calls get the same feedResult.
            feedResult.set(a.b.h.a_2.f());
            e_2.b("").b(a.b.g.a_2.a()).a(feedResult.get());
        }
        return feedResult.get();
    }

    public boolean isValidItem(NewsItem item) {
        // Only cover modes 0 to 3 are accepted, so the NewsItem default of -1000 is rejected.
        if (item.coverMode != 0 && item.coverMode != 1 && item.coverMode != 2 && item.coverMode != 3) {
            return false;
        }
        // Gallery items are dropped whatever their cover mode.
        if (item.hasGallery) {
            return false;
        }
        return true;
    }

    g_2<List<NewsItem>> toFeedObservable(List<NewsItem> fetchedItems) {
        // Each fetched item goes through isValidItem, and the items that pass are collected into a
        // new list.
        return e_2.b(fetchedItems   ).a(new ListToObservable(this)).a(new ItemFilter(this)).a(new EmptyListCallable(this), new ListAdder(this)).f_();
    }


    private String buildBaseUrl() {
        return "https://open.isnssdk.com/data/stream/topbuzz/v1/?" + RequestParams.buildQuery(false) + new DeviceInfo(feedRequested.get()).toString();
    }

    String buildRefreshUrl(String category) {
        // Refresh URLs carry min_behot_time and load-more URLs carry max_behot_time. Both values
        // come from NewsBehotStore, which FeedParser updates.
        return buildBaseUrl().concat("&min_behot_time").concat("=").concat(NewsBehotStore.getLocalMinBehot()).concat("&category=".concat(category));
    }

    final String buildLoadMoreUrl(String category) {
        return buildBaseUrl().concat("&max_behot_time").concat("=").concat(NewsBehotStore.getLocalMaxBehot().concat("&category=".concat(category)));
    }
}
