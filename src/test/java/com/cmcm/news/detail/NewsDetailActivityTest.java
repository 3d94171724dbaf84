/*
 * Checks the article screen, which is opened with a "url" extra. It loads that address and covers
 * the web view with a mask while loading. It takes its title from the page and evaluates the day()
 * script when loading finishes. A reading timer runs only while a loaded page is on screen, and
 * refresh reloads the page. It also checks back, close, and launches with no address. The timer
 * and its running flag are private, so they are read by reflection.
 */
package com.cmcm.news.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.view.KWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    /**
     * The same article address that the feed test's second row opens.
     */
    private static final String URL = "https://news.example/article/2";

    /**
     * Launches with the url extra, and setup takes the activity through create, start and resume.
     */
    private ActivityController<NewsDetailActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("url", URL);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
    }

    /**
     * Reads the private readingTimer field. It fails if the field is renamed.
     */
    private static ReadingTimer timer(NewsDetailActivity activity) throws Exception {
        Field field = NewsDetailActivity.class.getDeclaredField("readingTimer");
        field.setAccessible(true);
        return (ReadingTimer) field.get(activity);
    }

    /**
     * Reads the timer's private running flag.
     */
    private static boolean running(ReadingTimer timer) throws Exception {
        Field field = ReadingTimer.class.getDeclaredField("running");
        field.setAccessible(true);
        return field.getBoolean(timer);
    }

    @Test
    public void pageLoadsWithTitleDayScriptReadingTimerAndRefresh() throws Exception {
        ActivityController<NewsDetailActivity> controller = open();
        NewsDetailActivity activity = controller.get();
        KWebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(webView);
        assertEquals(URL, web.getLastLoadedUrl());

        web.getWebViewClient().onPageStarted(webView, URL, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_view_mask).getVisibility());
        // The timer stays stopped while the page is still loading.
        assertFalse(running(timer(activity)));
        web.getWebChromeClient().onReceivedTitle(webView, "Summit update");
        assertEquals("Summit update", ((TextView) activity.findViewById(R.id.news_title)).getText().toString());
        web.getWebViewClient().onPageFinished(webView, URL);
        // Page finish evaluates javascript:day(), starts the timer, and ends the refresh spinner.
        assertEquals("javascript:day()", web.getLastEvaluatedJavascript());
        assertTrue(running(timer(activity)));
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).isRefreshing());
        // The mask hides only after the script's callback returns and a delay of at most 3 seconds
        // of looper time has passed.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.GONE, activity.findViewById(R.id.web_view_mask).getVisibility());

        // Pausing stops the timer and keeps the progress counted over those 3 simulated seconds,
        // which is above 0.09. Resuming starts it again.
        controller.pause();
        assertFalse(running(timer(activity)));
        assertTrue(timer(activity).progress > 0.09f);
        controller.resume();
        assertTrue(running(timer(activity)));

        // Refresh reloads the web view once instead of loading the address again.
        activity.onRefresh();
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void backStepsHistoryThenCloses() {
        NewsDetailActivity activity = open().get();
        KWebView webView = activity.findViewById(R.id.web_view);
        // When the page finishes with history behind it, the close button is shown. Back then
        // steps through history while close finishes the screen.
        shadowOf(webView).setCanGoBack(true);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.news_close).getVisibility());
        activity.findViewById(R.id.news_back).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.news_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchWithoutUrlCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("inlet", "1");
        // An intent with an extra but no url finishes the activity during create.
        assertTrue(Robolectric.buildActivity(NewsDetailActivity.class, intent).create().get().isFinishing());

        // start() with no extras opens the screen on no url; a page that then starts loading shows.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start() with a null second argument still launches the screen. The blank screen keeps
        // its page callbacks, so a page that starts loading shows the mask.
        NewsDetailActivity.start(host, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        NewsDetailActivity blank = Robolectric.buildActivity(NewsDetailActivity.class, started).setup().get();
        KWebView webView = blank.findViewById(R.id.web_view);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, URL, null);
        assertEquals(View.VISIBLE, blank.findViewById(R.id.web_view_mask).getVisibility());
    }
}
