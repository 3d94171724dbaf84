package com.cmcm.news.network;

import android.text.TextUtils;

import b.ao;

import com.cmcm.news.network.util.ApiClients;
import com.cmcm.news.util.Preconditions;

import d.ax;
import d.az;

public final class NetworkClient {

    NetworkClient() {

    }

    public static NetworkClient getInstance() {
        return NetworkClientHolder.INSTANCE;
    }

    public <S> S getService(Class<S> serviceClass) {
        return getServiceForUrl("", serviceClass);
    }

    /**
     * An empty url, or one equal to the shared instance's URL string, reuses the shared instance.
     * Any other url builds a new instance from a copy of the shared builder, on every call.
     */
    public <S> S getServiceForUrl(String url, Class<S> serviceClass) {
        S service;
        // The comparison is a plain string match, so a url differing only by a trailing slash
        // still builds a new instance.
        final String defaultUrl = Preconditions.requireNonNull(ApiClients.getRetrofit().b().toString());
        if (TextUtils.isEmpty(url) || defaultUrl.equals(url)) {
            service = ApiClients.getRetrofit().a(serviceClass);
        } else {
            az builder = ApiClients.getRetrofit().c();
            builder.a(ao.e(url));
            ax retrofit = builder.a();
            service = retrofit.a(serviceClass);
        }

        return service;
    }

}
