/*
 * Builds a Gson from a GsonBuilder with no options set, a new instance on each get; ApiClients
 * keeps one instance through memoize.
 */
package com.cmcm.news.network.util;

import com.cmcm.news.network.supplier.Supplier;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

final class GsonBuilderSupplier implements Supplier<Gson> {

    @Override
    public Gson get() {
        return createGson();
    }

    public Gson createGson() {

        //序列化配置
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        return gson;
    }
}
