/*
 * Reports progress as loaded of total, an error code with a message, or completion.
 */
package com.cmcm.news.net.callback;

public interface StatusListener {
    void onProgressUpdate(long loaded, long total);

    void onError(int code, String msg);

    void onDone();
}
