/*
 * Forwards WebChromeClient callbacks for the given KWebView to that view's eventListener: progress
 * changes, page titles and window close requests, the last reported as onFinish. Each callback
 * runs the default handling first and forwards nothing when no listener is set.
 */
package com.cmcm.news.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class KWebChromeClient extends WebChromeClient {
    final KWebView webView;

    KWebChromeClient(KWebView webView) {
        this.webView = webView;
    }

    /**
     * 获取当前页进度
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        if (webView.eventListener != null) {
            webView.eventListener.onProgressChanged(progress);
        }
    }


    @Override
    public void onCloseWindow(WebView view) {
        super.onCloseWindow(view);
        if (webView.eventListener != null) {
            webView.eventListener.onFinish();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (webView.eventListener != null) {
            webView.eventListener.onReceivedTitle(title);
        }
    }
}
