/*
 * Creates a new default Gson on every get; JsonUtils memoizes it, so one instance is reused.
 */
package com.cmcm.news.network.util;

import com.cmcm.news.network.supplier.Supplier;
import com.google.gson.Gson;

final class DefaultGsonSupplier implements Supplier<Gson> {
    @Override
    public Gson get() {
        return createGson();
    }

    public Gson createGson() {
        return new Gson();
    }
}
