/*
 * Receives a string from a WebView ValueCallback, ignores the value, and only asks the activity to
 * hide its web mask after a delay.
 */
package com.cmcm.news.detail;

import android.webkit.ValueCallback;

class JsResultCallback implements ValueCallback<String> {
    final NewsDetailActivity activity;

    JsResultCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value) {
        this.handleResult(value);
    }

    public void handleResult(String value) {
        activity.hideWebMaskDelayed();
    }
}
