/*
 * Static wrapper around a Handler on the main looper, used for delayed tasks.
 */
package com.cmcm.news.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread after a delay in milliseconds. init must run first; MainEntry calls
 * it.
 */
public class TaskRunner {

    private static Handler mainHandler;

    public static void init() {
        // Repeated calls keep the first handler.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void post(int delayMillis, Runnable task) {
        // The delay counts uptime, so time spent in deep sleep does not count toward it.
        mainHandler.postDelayed(task, delayMillis);
    }
}
