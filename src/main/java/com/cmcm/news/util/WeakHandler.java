/*
 * A Handler that refers to its target only through a weak reference, so the handler itself does
 * not keep the target reachable.
 */
package com.cmcm.news.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler{
    private final WeakReference<T> ref;
    public WeakHandler(T ref) {
        // Binds to the Looper of the calling thread.
        this(ref, Looper.myLooper());
    }

    public WeakHandler(T ref, Looper looper) {
        super(looper);
        this.ref = new WeakReference<T>(ref);
    }
}
