/*
 * Builds the app's single OkHttpClient, which ApiClients memoizes. It sets timeouts, a disk cache,
 * interceptors, a dispatcher backed by the shared priority thread pool, and TLS settings from
 * HttpUtils.
 */
package com.cmcm.news.network.util;

import com.cmcm.news.MainEntry;
import com.cmcm.news.network.config.TimeConstants;
import com.cmcm.news.network.executor.ExecutorDispatcher;
import com.cmcm.news.network.interceptor.CacheControlInterceptor;
import com.cmcm.news.network.interceptor.HeaderInterceptor;
import com.cmcm.news.network.interceptor.LoggingInterceptor;
import com.cmcm.news.network.interceptor.UserAgentInterceptor;
import com.cmcm.news.network.supplier.Supplier;
import com.cmcm.news.threadpool.HttpThreadPool;
import com.cmcm.news.util.CacheDirs;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

final class OkHttpClientSupplier implements Supplier<OkHttpClient> {

    @Override
    public OkHttpClient get() {
        return createClient();
    }

    public OkHttpClient createClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.connectTimeout(5000L, TimeConstants.DEFAULT_UNIT);
        clientBuilder.readTimeout(5000L, TimeConstants.DEFAULT_UNIT);
        // The call timeout covers the whole call, including redirects and retries, on top of the
        // 5000 allowed for each connect and each read; the unit comes from TimeConstants.
        clientBuilder.callTimeout(10000L, TimeConstants.DEFAULT_UNIT);

        // A 50 MiB (52,428,800-byte) response cache, stored in the directory CacheDirs gives for
        // the application context.
        Cache cache = new Cache(CacheDirs.getNetCacheDir(MainEntry.getAppContext()), 50 * 1024 * 1024);
        clientBuilder.cache(cache);
        // The application interceptor runs once per call, before the cache. Network interceptors
        // run only for requests that reach the network, in the order added, so logging sees each
        // request before the later two change it and each response after they do.
        clientBuilder.addInterceptor(new UserAgentInterceptor());
        clientBuilder.addNetworkInterceptor(new LoggingInterceptor());
        clientBuilder.addNetworkInterceptor(new CacheControlInterceptor()); //缓存
        clientBuilder.addNetworkInterceptor(new HeaderInterceptor());

        clientBuilder.dispatcher(new Dispatcher(new ExecutorDispatcher(HttpThreadPool.getInstance().getExecutor())));

        try {
            X509TrustManager trustManager = HttpUtils.createTrustManager();
            SSLSocketFactory sslSocketFactory = HttpUtils.createSslSocketFactory(trustManager);
            // If a step here throws, the exception is printed and any settings applied before it
            // stay on the builder.
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);

            HostnameVerifier hostnameVerifier = HttpUtils.createHostnameVerifier();
            clientBuilder.hostnameVerifier(hostnameVerifier);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return clientBuilder.build();
    }
}
