/*
 * Hands out Retrofit service proxies through one process-wide instance. Calls for the default base
 * URL use the shared Retrofit from ApiClients, while any other URL gets a new Retrofit copied from
 * it with only the base URL replaced.
 */
package com.cmcm.news.network;

import android.text.TextUtils;

import okhttp3.HttpUrl;

import com.cmcm.news.network.util.ApiClients;
import com.cmcm.news.util.Preconditions;

import retrofit2.Retrofit;

public final class NetworkClient {

    NetworkClient() {

    }

    public static NetworkClient getInstance() {
        return NetworkClientHolder.INSTANCE;
    }

    public <S> S getService(Class<S> serviceClass) {
        return getServiceForUrl("", serviceClass);
    }

    public <S> S getServiceForUrl(String url, Class<S> serviceClass) {
        S service;
        final String defaultUrl = Preconditions.requireNonNull(ApiClients.getRetrofit().baseUrl().toString());
        if (TextUtils.isEmpty(url) || defaultUrl.equals(url)) {
            service = ApiClients.getRetrofit().create(serviceClass);
        } else {
            Retrofit.Builder builder = ApiClients.getRetrofit().newBuilder();
            builder.baseUrl(HttpUrl.get(url));
            Retrofit retrofit = builder.build();
            service = retrofit.create(serviceClass);
        }

        return service;
    }

}
