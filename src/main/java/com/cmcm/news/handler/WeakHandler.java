/*
 * Handler that holds its listener only through a weak reference, so queued messages do not keep
 * the listener alive. Once it is collected, dispatchMessage drops every message, posted Runnables
 * included; otherwise handleMessage forwards each message to it.
 */
package com.cmcm.news.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private WeakReference<MessageListener> listener;

    public WeakHandler(MessageListener listener) {
        // Without a looper argument, messages run on the main thread.
        this(Looper.getMainLooper(), listener);
    }

    public WeakHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.listener != null) {
            MessageListener messageListener = this.listener.get();
            if (messageListener != null) {
                messageListener.onMessage(msg);
            }
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (this.listener == null || this.listener.get() == null) {
            return;
        }

        super.dispatchMessage(msg);
    }
}
