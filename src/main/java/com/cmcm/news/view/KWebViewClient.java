/*
 * Relays page-load events from a WebView to the owning KWebView's eventListener. It tracks failure
 * in that view's shared errorOccurred flag: onPageStarted clears the flag, onReceivedError sets it
 * once and reports the error, and onPageFinished reports success as the flag's inverse together
 * with the title and back-navigation state. SSL errors cancel the request whenever a handler is
 * given.
 */
package com.cmcm.news.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class KWebViewClient extends WebViewClient {
    final KWebView webView;

    KWebViewClient(KWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The listener decides first on every URL. When it returns true, the WebView is told the
        // URL is handled; otherwise, or when there is no listener, the default decision applies.
        if (webView.eventListener != null) {
            if (webView.eventListener.onShouldOverrideUrlLoading(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (webView.eventListener != null) {
            webView.eventListener.onStartLoading(url);
        }
        //开始加载页面的时候把加载错误状态设置重置为初始状态
        webView.errorOccurred.set(false);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (webView.eventListener != null) {
            //页面加载完成的时候，如果加载页面过程中发生过错误则加载失败
            //否则加载成功
            webView.eventListener.onHideLoading(!webView.errorOccurred.get());
            webView.eventListener.onReceivedTitle(view.getTitle());
            // The close button is shown only when the WebView has history to go back to.
            if (!view.canGoBack()) {
                webView.eventListener.onHideCloseBtn();
            } else {
                webView.eventListener.onShowCloseBtn();
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (webView.eventListener != null) {
            if (webView.errorOccurred.compareAndSet(false, true)) {//有多次加载的机会，只发一次错误通知
                webView.eventListener.onLoadError();
            }
            // The flag is always true at this point, so this reports the load as failed.
            webView.eventListener.onHideLoading(webView.errorOccurred.get() ? false : true);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling the handler stops the load of the page with the certificate error; any
        // exception thrown by cancel is only printed.
        if (handler != null) {
            try {
                handler.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable er) {
                er.printStackTrace();
            }
        }
    }
}
