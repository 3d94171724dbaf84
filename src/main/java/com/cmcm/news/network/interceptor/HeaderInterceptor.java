/*
 * Rebuilds each outgoing request with three headers read from DeviceInfo, then passes it down the
 * chain.
 */
package com.cmcm.news.network.interceptor;

import com.cmcm.news.util.DeviceInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the app's common request headers: its package and version, and the device language.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any earlier value of the same name, so these values override ones set
        // by the caller.
        return chain.proceed(chain.request().newBuilder()
                .header("X-Package", DeviceInfo.getPackageName())
                .header("X-Version", DeviceInfo.getVersionName())
                .header("Accept-Language", DeviceInfo.getLanguage())
                .build());
    }
}
