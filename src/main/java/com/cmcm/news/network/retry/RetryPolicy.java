/*
 * Interceptor that repeats a failed call, giving each request retries plus one attempts in all.
 */
package com.cmcm.news.network.retry;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the request again after an I/O failure, up to retries more times, then throws the last
 * failure.
 */
public class RetryPolicy implements Interceptor {

    private final int retries;

    public RetryPolicy(int retries) {
        this.retries = retries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException failure = null;
        // With retries at 2, attempts 0, 1 and 2 run, three in total. The first success returns at
        // once, and only IOExceptions lead to another attempt.
        for (int attempt = 0; attempt <= retries; attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
