/*
 * Static access to shared networking objects, each built once, on first use, through memoized
 * suppliers.
 */
package com.cmcm.news.network.util;

import com.cmcm.news.network.supplier.Supplier;
import com.cmcm.news.network.supplier.Suppliers;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ApiClients {

    private static final Supplier<OkHttpClient> okHttpClientSupplier = Suppliers.memoize(new OkHttpClientSupplier());
    private static final Supplier<Retrofit> retrofitSupplier = Suppliers.memoize(new RetrofitSupplier());
    private static final Supplier<Gson> gsonSupplier = Suppliers.memoize(new GsonBuilderSupplier());

    public static final OkHttpClient getOkHttpClient() {
        return okHttpClientSupplier.get();
    }

    public static final Retrofit getRetrofit() {
        // Each call returns a new Retrofit from newBuilder with the memoized instance's settings;
        // the first call also creates the shared OkHttpClient through RetrofitSupplier.
        return retrofitSupplier.get().newBuilder().build();
    }
}
