/*
 * Declares the callbacks a web view uses to report loading, progress, errors, titles, close-button
 * visibility and URL interception to its host.
 */
package com.cmcm.news.view;

public interface KWebEventListener {
    void onStartLoading(String url);

    void onProgressChanged(int progress);

    void onHideLoading(boolean success);

    void onLoadError();

    void onShowCloseBtn();

    void onHideCloseBtn();

    void onReceivedTitle(String title);

    boolean onShouldOverrideUrlLoading(String url);

    //called when the page closes its window
    void onFinish();
}
