package com.cmcm.news.network.util;

import com.cmcm.news.network.converter.FileConverterFactory;
import com.cmcm.news.network.converter.JsonConverterFactory;
import com.cmcm.news.network.supplier.Supplier;
import com.cmcm.news.network.timeout.TimeoutCallAdapterFactory;

import d.a.a.l;
import okhttp3.HttpUrl;
import retrofit2.Retrofit;

final class RetrofitSupplier implements Supplier<Retrofit> {


    @Override
    public Retrofit get() {
        return createRetrofit();
    }

    /**
     * Called once through the memoizing supplier in ApiClients; the OkHttpClient comes from the
     * same shared supplier.
     */
    public Retrofit createRetrofit() {

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit requires a base URL ending in '/'; relative endpoint paths resolve against it.
        retrofitBuilder.baseUrl(HttpUrl.e("http://backend.example/"))
                .a(ApiClients.getOkHttpClient())
                .a(TimeoutCallAdapterFactory.getInstance())
                .a(l.a())
                .a(FileConverterFactory.getInstance())
                .a(JsonConverterFactory.getInstance())
                .a(d.b.a.a_2.a());

        return retrofitBuilder.build();
    }
}
