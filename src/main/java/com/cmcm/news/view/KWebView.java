/*
 * WebView that installs its own view and chrome clients when built and holds the listener and
 * error flag those clients use. release tears the view down in an order that detaches it before
 * destroying it.
 */
package com.cmcm.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WebView whose page and chrome events reach one KWebEventListener through KWebViewClient and
 * KWebChromeClient.
 */
public class KWebView extends WebView {

    /**
     * Null before setWebEventListener is called and after release.
     */
    KWebEventListener eventListener;
    /**
     * Set by the first error of a page load and reset when the next load starts.
     */
    final AtomicBoolean errorOccurred = new AtomicBoolean(false);

    public KWebView(Context context) {
        this(context, null);
    }

    public KWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both clients get this view, so they reach the shared listener and error flag through it.
        setWebViewClient(new KWebViewClient(this));
        setWebChromeClient(new KWebChromeClient(this));
    }

    public void setWebEventListener(KWebEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Stops loading, detaches from the parent and destroys the view; it is not usable after this.
     */
    public void release() {
        // The listener is cleared first, so it is no longer referenced once teardown begins.
        eventListener = null;
        stopLoading();
        // The view leaves its parent before destroy, so the hierarchy never holds a destroyed
        // WebView.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
