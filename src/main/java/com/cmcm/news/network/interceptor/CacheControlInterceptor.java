/*
 * Gives network responses that carry no caching header a default one, so OkHttp's cache can store
 * them.
 */
package com.cmcm.news.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor: a response that says nothing about caching is kept in the HTTP cache for
 * a minute.
 */
public class CacheControlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Either header counts as an explicit choice by the server, and the response is then left
        // untouched.
        if (response.header("Cache-Control") != null || response.header("Pragma") != null) {
            return response;
        }
        return response.newBuilder().header("Cache-Control", "public, max-age=60").build();
    }
}
