/*
 * Receives ReadingTimer progress, from 0 to 1, and a completion notice.
 */
package com.cmcm.news.detail;

public interface ReadingListener {
    void onProgress(float progress);

    void onComplete();
}
