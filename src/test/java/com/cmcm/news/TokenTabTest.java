/*
 * Checks the token tab, which is shown first on the main screen. Its web view loads a dapp page,
 * and the chrome client drives the progress bar. A load error swaps the web view for a retry
 * layout, and the retry button loads a different address. The banner shares an invite link through
 * a chooser. Back goes through web history first and finishes the activity only when none is left.
 */
package com.cmcm.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.view.KWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TokenTabTest {

    @Test
    public void dappPageWithProgressRetryInviteAndBack() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        KWebView webView = activity.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(webView);
        ProgressBar progress = activity.findViewById(R.id.progress);
        View retry = activity.findViewById(R.id.retry_layout);
        assertEquals("https://m.dapp-portal.example/dappbrowser.html", web.getLastLoadedUrl());

        // At 40 the bar shows that value, and at 100 the bar is hidden.
        web.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // After an error the retry layout replaces the web view. Retry loads a second address
        // instead of reloading the failed one.
        web.getWebViewClient().onReceivedError(webView, -2, "host lookup", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        activity.findViewById(R.id.retry_btn).performClick();
        assertEquals("https://m.dapps.example/dappbrowser.html", web.getLastLoadedUrl());
        // Page start hides the retry layout, but the web view is shown again only when the page
        // finishes.
        web.getWebViewClient().onPageStarted(webView, web.getLastLoadedUrl(), null);
        assertEquals(View.GONE, retry.getVisibility());
        web.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // No app here opens the link, so the banner starts a chooser for it and nothing else.
        activity.findViewById(R.id.ratting_token_banner).performClick();
        Intent invite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Any other activities started before the chooser are skipped. If no chooser was started,
        // invite ends up null and the next line throws.
        while (invite != null && !Intent.ACTION_CHOOSER.equals(invite.getAction())) {
            invite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Intent link = invite.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.exchange.example/media/invite?user_from=REFERRAL_ID", link.getDataString());
        // Nothing but the chooser is started, so no direct view intent is sent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With history, back calls goBack once and the activity stays. Without history, back
        // finishes it.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
