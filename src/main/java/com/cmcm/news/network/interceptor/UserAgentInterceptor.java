/*
 * Sets the User-Agent on every request and wraps each non-null response body. Converters later
 * receive the request URL and a cache flag along with the bytes.
 */
package com.cmcm.news.network.interceptor;

import android.os.Build;

import com.cmcm.news.network.download.DownloadResponse;
import com.cmcm.news.util.DeviceInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Application interceptor: sends the app's User-Agent, and hands each body on as a DownloadResponse
 * that tells the converters its URL and whether it came from the HTTP cache.
 */
public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The string is rebuilt on every call from the app version, the Android release and the
        // device model.
        String userAgent = "IndiaNews/" + DeviceInfo.getVersionName()
                + " (Android " + Build.VERSION.RELEASE + "; " + DeviceInfo.getModel() + ")";
        Request request = chain.request().newBuilder().header("User-Agent", userAgent).build();
        Response response = chain.proceed(request);
        // A response without a body is passed through unwrapped.
        if (response.body() == null) {
            return response;
        }
        // A response with no network part was served entirely from the HTTP cache.
        boolean cached = response.networkResponse() == null;
        return response.newBuilder()
                .body(new DownloadResponse(response.body(), cached, request.url().toString()))
                .build();
    }
}
