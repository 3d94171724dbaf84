/*
 * Fetches news feed pages per category with RxJava and keeps the device token that feed requests
 * carry. fetchFeed builds the URL lazily and hands it, with the ApiService, to
 * StreamFetchFunction. Server codes other than "0" become ApiException, and retryWhen then either
 * re-registers through fetchToken or resubscribes through loadFeed before parsing and filtering.
 * Each of these two paths is guarded by an AtomicBoolean, so concurrent callers share one
 * AsyncSubject, which gives its last value to every subscriber once complete.
 */
package com.cmcm.news.detail;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.AsyncSubject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.cmcm.news.network.NetworkClient;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class TopBuzzFeed {
    /**
     * Subject of the latest registration. It is replaced only when tokenRequested goes from false
     * to true, so callers that arrive during a request share it.
     */
    private final AtomicReference<AsyncSubject<String>> tokenResult = new AtomicReference<>(null);
    /**
     * True while a registration is running; TokenSaver and FetchErrorHandler reset it, so the next
     * fetchToken starts a new request.
     */
    final AtomicBoolean tokenRequested = new AtomicBoolean(false);
    /**
     * Set by the first loadFeed and not reset anywhere in this class, so later loadFeed calls
     * return the same completed subject; DeviceInfo also receives its value.
     */
    private final AtomicBoolean feedRequested = new AtomicBoolean(false);
    private final AtomicReference<AsyncSubject> feedResult = new AtomicReference<>(null);

    TopBuzzFeed() {
    }

    public final static TopBuzzFeed getInstance() {
        return RepositoryHolder.instance;
    }

    /**
     * synchronized plus compareAndSet: only a caller that finds no request running creates a
     * subject and fires registerDevice on the io scheduler, and everyone gets the current subject.
     * AsyncSubject emits only the final token, on completion, and replays it to late subscribers.
     */
    final synchronized Observable<String> fetchToken() {
        if (tokenRequested.compareAndSet(false, true)) {
            tokenResult.set(AsyncSubject.<String>create());
            NetworkClient.getInstance().getService(ApiService.class).registerDevice(System.getProperty("news.feed.server", "https://open.isnssdk.com") + "/token/register/device/v1/?" + RequestParams.buildQuery(true) + NewsQueryBuilder.toQueryString())
                    .subscribeOn(Schedulers.io())
                    .map(new TokenParser(this))
                    .doOnNext(new TokenSaver(this))
                    .doOnError(new FetchErrorHandler(this))
                    .subscribe(tokenResult.get());
        }
        return tokenResult.get();
    }

    /**
     * @param loadMore if loadMore, else refresh
     */
    public Observable<List<NewsItem>> fetchFeed(boolean loadMore, String category) {
        ApiService api = NetworkClient.getInstance().getService(ApiService.class);
        // defer recomputes the URL on each subscription, so a retry after re-registration picks up
        // the new token and a fresh signature.
        return Observable.defer(new FetchCallable(this, loadMore, category))
                .subscribeOn(Schedulers.io())
                .flatMap(new StreamFetchFunction(this, api))
                .flatMap(new ResponseCheckFunction(this))
                .retryWhen(new RetryHandler(this))
                .map(new ResponseExtractor(this))
                .flatMap(new FeedParser(this, category));
    }

    /**
     * Called from RetryErrorMapper for code "2000". It emits one empty string on the io scheduler,
     * and that emission makes retryWhen resubscribe the feed chain; a completed subject replays it
     * to later retries too.
     */
    final ObservableSource<?> loadFeed() {
        if (feedRequested.compareAndSet(false, true)) {
            feedResult.set(AsyncSubject.create());
            Observable.just("").subscribeOn(Schedulers.io()).subscribe(feedResult.get());
        }
        return feedResult.get();
    }

    public boolean isValidItem(NewsItem item) {
        // Keeps only items with coverMode 0 to 3 and no gallery; for example, coverMode -1000
        // (absent from the JSON) or hasGallery true is rejected.
        if (item.coverMode != 0 && item.coverMode != 1 && item.coverMode != 2 && item.coverMode != 3) {
            return false;
        }
        if (item.hasGallery) {
            return false;
        }
        return true;
    }

    ObservableSource<List<NewsItem>> toFeedObservable(List<NewsItem> fetchedItems) {
        // Emits a single list of the items that pass, in their original order, or an empty list if
        // none pass.
        return Observable.just(fetchedItems   ).flatMap(new ListToObservable(this)).filter(new ItemFilter(this)).collect(new EmptyListCallable(this), new ListAdder(this)).toObservable();
    }


    private String buildBaseUrl() {
        // Shared base of both feed URLs: the server from the news.feed.server system property or
        // the default host, the signed query from RequestParams, then DeviceInfo built from
        // feedRequested's current value.
        return System.getProperty("news.feed.server", "https://open.isnssdk.com") + "/data/stream/topbuzz/v1/?" + RequestParams.buildQuery(false) + new DeviceInfo(feedRequested.get()).toString();
    }

    String buildRefreshUrl(String category) {
        // Refresh URLs carry min_behot_time and load-more URLs carry max_behot_time. Both values
        // come from the category's cursors in NewsBehotStore, which FeedParser updates.
        return buildBaseUrl().concat("&min_behot_time").concat("=").concat(NewsBehotStore.getLocalMinBehot(category)).concat("&category=".concat(category));
    }

    /**
     * Same shape as the refresh URL, e.g. base + "&max_behot_time=" + cursor + "&category=" +
     * category; the category is appended without URL encoding.
     */
    final String buildLoadMoreUrl(String category) {
        return buildBaseUrl().concat("&max_behot_time").concat("=").concat(NewsBehotStore.getLocalMaxBehot(category).concat("&category=".concat(category)));
    }
}
