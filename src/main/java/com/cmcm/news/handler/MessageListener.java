/*
 * Receives messages that WeakHandler forwards while this listener is still reachable.
 */
package com.cmcm.news.handler;

import android.os.Message;

public interface MessageListener {
    void onMessage(Message msg);
}
