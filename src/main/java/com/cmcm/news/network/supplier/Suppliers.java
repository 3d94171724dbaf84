/*
 * Static entry point that wraps a Supplier in a lazily computing, caching MemoizingSupplier.
 */
package com.cmcm.news.network.supplier;

public final class Suppliers {

    public static <T> Supplier<T> memoize(Supplier<T> delegate) {
        return new MemoizingSupplier<>(delegate);
    }
}
