/*
 * Creates the Retrofit instance that ApiClients memoizes, using the shared OkHttpClient and a
 * fixed base URL.
 */
package com.cmcm.news.network.util;

import com.cmcm.news.network.converter.FileConverterFactory;
import com.cmcm.news.network.converter.JsonConverterFactory;
import com.cmcm.news.network.supplier.Supplier;
import com.cmcm.news.network.timeout.TimeoutCallAdapterFactory;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.HttpUrl;
import retrofit2.Retrofit;

final class RetrofitSupplier implements Supplier<Retrofit> {


    @Override
    public Retrofit get() {
        return createRetrofit();
    }

    public Retrofit createRetrofit() {

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit tries call adapter factories in the order added, so the timeout factory gets
        // first chance at each return type before RxJava2. Converter factories are also tried in
        // order; Gson accepts any type, so it is placed last to let the file and JSON factories
        // claim their types first.
        retrofitBuilder.baseUrl(HttpUrl.get("http://backend.example/"))
                .client(ApiClients.getOkHttpClient())
                .addCallAdapterFactory(TimeoutCallAdapterFactory.getInstance())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FileConverterFactory.getInstance())
                .addConverterFactory(JsonConverterFactory.getInstance())
                .addConverterFactory(GsonConverterFactory.create());

        return retrofitBuilder.build();
    }
}
