/*
 * Loads a fixed web page into the fragment's own WebView when the link view is tapped, instead of
 * handing the link to another app.
 */
package com.cmcm.news;

import android.view.View;

class RatingTokenLinkClickListener implements View.OnClickListener {
    final RatingTokenFragment fragment;

    RatingTokenLinkClickListener(RatingTokenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.webview.loadUrl("https://m.dapps.example/dappbrowser.html");
    }
}
