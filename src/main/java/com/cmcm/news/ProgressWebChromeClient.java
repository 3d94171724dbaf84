/*
 * Mirrors web page load progress in the fragment's progress bar. The bar is hidden once progress
 * reaches 100 and shown with the current value otherwise.
 */
package com.cmcm.news;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final RatingTokenFragment fragment;

    ProgressWebChromeClient(RatingTokenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.progressBar.setProgress(newProgress);
        }
    }
}
