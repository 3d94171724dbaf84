/*
 * Drives the news list against a local feed stub that serves stubs/data/feed.json. The stub's
 * address is passed in through the system property news.feed.server. Each test opens the news tab
 * and waits for the current category page. It then knows a load has ended when the adapter holds
 * enough entries and the fragment's request flag is clear. Rows are read from the adapter's
 * private items list, whose last entry is always the footer. The tests cover dropped items, view
 * types, token registration, cursors for each category, retries after an expired token or server
 * errors, and the retry views.
 */
package com.cmcm.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.detail.NewsDetailActivity;
import com.cmcm.news.detail.NewsItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    /**
     * A new stub is made for each test and stopped after it, so recorded requests, registrations
     * and queued failures never carry over.
     */
    private FeedServer server;
    /**
     * Set by openNews. The paging test uses it to reach the neighbouring Video page.
     */
    private NewsPagerAdapter pages;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer("stubs/data/feed.json");
        System.setProperty("news.feed.server", server.url());
        // The preferences singleton is cleared so that this test's application backs it, and not
        // one from an earlier test.
        Idle.resetPrefs();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the activity, taps the news tab, and waits until the pager has created its current
     * page. The current page is the For You category.
     */
    private NewsFragment openNews() throws InterruptedException {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        activity.findViewById(R.id.ll_bottom_token_news).performClick();
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("tag_news_fragment");
        pages = ((RatingTokenNewsFragment) tab).mNewsPagerAdapter;
        Idle.until(() -> pages.getCurrentFragment() != null);
        return pages.getCurrentFragment();
    }

    /**
     * Copies every adapter entry except the last, which is the footer, so an item count of 9 gives
     * entries 0 to 7.
     */
    private static List<NewsItem> rows(NewsFragment fragment) {
        NewsListAdapter adapter = fragment.mNewsAdapter;
        List<NewsItem> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            rows.add((NewsItem) ((List<?>) itemsOf(adapter)).get(i));
        }
        return rows;
    }

    /**
     * Reads the adapter's private items field by reflection. A missing field becomes an
     * AssertionError, so the test fails instead of erroring.
     */
    private static Object itemsOf(NewsListAdapter adapter) {
        try {
            java.lang.reflect.Field items = NewsListAdapter.class.getDeclaredField("items");
            items.setAccessible(true);
            return items.get(adapter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitForRows(NewsFragment fragment, int count) throws InterruptedException {
        // Needs both the row count plus one for the footer and a clear request flag, so the load
        // that added the rows has fully finished before the asserts.
        Idle.until(() -> fragment.mNewsAdapter.getItemCount() >= count + 1 && !fragment.mRequestFlag.get());
    }

    @Test
    public void categoryLoadsValidRowsInTheirLayoutsWithFooter() throws Exception {
        NewsFragment fragment = openNews();
        waitForRows(fragment, 1);

        // The first page of ten newest items holds two that the app drops.
        List<NewsItem> rows = rows(fragment);
        assertEquals(8, rows.size());
        for (NewsItem item : rows) {
            // Every kept row has a cover mode from 0 to 3 and no gallery. The view type is cover
            // mode plus one, as NewsRulesTest shows, so the types 1 to 4 below mean the first four
            // rows carry modes 0 to 3.
            assertTrue(item.coverMode >= 0 && item.coverMode <= 3);
            assertFalse(item.hasGallery);
        }
        NewsListAdapter adapter = fragment.mNewsAdapter;
        assertEquals(-1, adapter.getItemViewType(adapter.getItemCount() - 1));
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(3, adapter.getItemViewType(2));
        assertEquals(4, adapter.getItemViewType(3));
        // The first stream request had no token: the app registered and asked again.
        assertTrue(server.registrations() >= 1);
        boolean askedWithToken = false;
        for (Map<String, String> request : server.streamRequests()) {
            // Some request for "__all__" must carry a non-empty token, which shows that the retry
            // after registering reached the server.
            askedWithToken |= "__all__".equals(request.get("category")) && !request.get("token").isEmpty();
        }
        assertTrue(askedWithToken);
        // Adapter position 1 is the second row, whose title names story 2.
        View row = fragment.mNewsListView.getLayoutManager().findViewByPosition(1);
        assertEquals("World story 2: Summit update", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // Taps in the first two seconds of uptime count as repeats of the one at time 0.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 2000);
        row.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The tap opens the detail screen and passes the row's article address in the "url" extra.
        assertEquals("https://news.example/article/2", opened.getStringExtra("url"));
    }

    @Test
    public void recycledRowsShowOnlyTheirOwnCoverAndBadge() throws Exception {
        NewsFragment fragment = openNews();
        waitForRows(fragment, 8);
        List<NewsItem> rows = rows(fragment);
        NewsItem noImage = new NewsItem();
        noImage.coverMode = 3;
        // The item without an image borrows statisticsInfo from a real row. Cover mode 3 means
        // view type 4, and the holder for that type is cast to SingleImageViewHolder.
        noImage.statisticsInfo = rows.get(3).statisticsInfo;
        SingleImageViewHolder single = (SingleImageViewHolder) fragment.mNewsAdapter.createViewHolder(fragment.mNewsListView, 4);
        single.bindData(0, noImage);
        assertEquals(View.GONE, single.coverImage.getVisibility());
        // Binding a real row to the same holder after the imageless one must show the cover again,
        // so each bind sets visibility and does not keep the last state.
        single.bindData(0, rows.get(3));
        assertEquals(View.VISIBLE, single.coverImage.getVisibility());

        BigImageViewHolder big = (BigImageViewHolder) fragment.mNewsAdapter.createViewHolder(fragment.mNewsListView, 2);
        NewsItem gif = new NewsItem();
        gif.hasGif = true;
        // The cover target decides the type badge when the image arrives: it is shown for a GIF
        // item, then hidden when a row that is not a GIF loads into the same big-image holder.
        new CoverImageTarget(big, big.coverView, gif).onResourceReady(new ColorDrawable(), null);
        assertEquals(View.VISIBLE, big.newsTypeView.getVisibility());
        new CoverImageTarget(big, big.coverView, rows.get(1)).onResourceReady(new ColorDrawable(), null);
        assertEquals(View.GONE, big.newsTypeView.getVisibility());
    }

    /**
     * Returns the newest recorded stream request for the category, or null if there is none.
     */
    private Map<String, String> lastRequest(String category) {
        Map<String, String> last = null;
        for (Map<String, String> request : server.streamRequests()) {
            last = category.equals(request.get("category")) ? request : last;
        }
        return last;
    }

    @Test
    public void eachCategoryPagesOnItsOwnCursors() throws Exception {
        NewsFragment forYou = openNews();
        waitForRows(forYou, 8);
        // The pager has also opened the next page, Video: ten of its twelve items, one dropped.
        NewsFragment video = (NewsFragment) pages.getItem(1);
        waitForRows(video, 9);

        // Scrolling For You to its end asks for items older than its own first page's oldest.
        forYou.mNewsListView.smoothScrollToPosition(forYou.mNewsAdapter.getItemCount() - 1);
        waitForRows(forYou, 9);
        // The next-page request uses the oldest behot time of the first page as max_behot_time,
        // and every row it adds is older than that.
        assertEquals("1765794600", lastRequest("__all__").get("max_behot_time"));
        List<NewsItem> rows = rows(forYou);
        assertTrue(rows.size() > 8);
        assertTrue(rows.get(8).behotTime < 1765794600);

        // reachBottom is called directly because the Video page is not on screen to scroll.
        video.reachBottom();
        waitForRows(video, 11);
        assertEquals("1765758600", lastRequest("video").get("max_behot_time"));
        // Index 10 is the eleventh Video row, the first one that the load-more added.
        assertEquals("Video story 72: Clip update", rows(video).get(10).title);

        forYou.onRefresh();
        Idle.until(() -> !forYou.mRequestFlag.get());
        // The refresh asks with the newest row's behot time as min_behot_time. Here `rows` is the
        // list captured before the refresh. Afterwards only 8 rows remain, so the refresh replaces
        // the longer list instead of adding to it.
        assertEquals(String.valueOf(rows.get(0).behotTime), lastRequest("__all__").get("min_behot_time"));
        assertEquals(8, rows(forYou).size());
        video.onRefresh();
        Idle.until(() -> !video.mRequestFlag.get());
        assertEquals("1765796400", lastRequest("video").get("min_behot_time"));
    }

    @Test
    public void expiredTokenAndBusyServerAreRetried() throws Exception {
        NewsFragment fragment = openNews();
        waitForRows(fragment, 8);
        // Expired tokens plus one busy-server failure make the refresh register again and retry.
        // That gives at least two registrations counting the first one, with the rows and the
        // hidden retry view unchanged.
        server.expireTokens();
        server.failNext(2000);
        fragment.onRefresh();
        Idle.until(() -> !fragment.mRequestFlag.get());
        int registered = server.registrations();
        assertTrue(registered >= 2);
        assertEquals(8, rows(fragment).size());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.retry_layout).getVisibility());
    }

    @Test
    public void failedLoadsShowRetryAndRetryLoads() throws Exception {
        // Two failures are queued. This page takes one and shows the retry layout in place of the
        // list.
        server.failNext(3001, 3001);
        NewsFragment fragment = openNews();
        View retry = fragment.getView().findViewById(R.id.retry_layout);
        Idle.until(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.mNewsListView.getVisibility());

        // The other page on screen took the second failure; this retry loads.
        fragment.getView().findViewById(R.id.retry_btn).performClick();
        waitForRows(fragment, 8);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, fragment.mNewsListView.getVisibility());

        // One failed load-more sets the footer item's position to 1 and leaves the 8 rows as they
        // are. After a successful load the position is 0.
        server.failNext(3001);
        fragment.reachBottom();
        Idle.until(() -> !fragment.mRequestFlag.get());
        int last = fragment.mNewsAdapter.getItemCount() - 1;
        NewsItem footer = (NewsItem) ((List<?>) itemsOf(fragment.mNewsAdapter)).get(last);
        assertEquals(1, footer.position);
        assertEquals(8, rows(fragment).size());

        // Tapping the footer's retry text loads the next page.
        LoadMoreViewHolder holder = (LoadMoreViewHolder) fragment.mNewsAdapter.createViewHolder(fragment.mNewsListView, -1);
        fragment.mNewsAdapter.bindViewHolder(holder, last);
        holder.loadMoreTips.performClick();
        waitForRows(fragment, 9);
        assertEquals(0, footer.position);

        // A pull while a load-more is in flight stops its spinner.
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipe_layout);
        // The load-more started here is still in flight when onRefresh runs, and the spinner
        // turned on by hand must be off once it returns.
        fragment.reachBottom();
        swipe.setRefreshing(true);
        fragment.onRefresh();
        assertFalse(swipe.isRefreshing());
    }
}
