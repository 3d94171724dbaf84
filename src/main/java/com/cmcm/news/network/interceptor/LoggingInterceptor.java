/*
 * Debug-logs the start of each call, then its result and elapsed time, all under one tag.
 */
package com.cmcm.news.network.interceptor;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL, then its status code and time, or its failure.
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "khttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // elapsedRealtime is monotonic, so wall-clock changes do not distort the duration. The
        // time covers the rest of the chain, including any interceptors after this one.
        long start = SystemClock.elapsedRealtime();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        try {
            Response response = chain.proceed(request);
            Log.d(TAG, "<-- " + response.code() + " " + request.url() + " ("
                    + (SystemClock.elapsedRealtime() - start) + " ms)");
            return response;
        } catch (IOException e) {
            Log.d(TAG, "<-- failed " + request.url() + ": " + e.getMessage());
            // The exception is rethrown after logging, so callers still see the same failure.
            throw e;
        }
    }
}
