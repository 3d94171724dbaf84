/*
 * Single-method source of a value, used by memoize and the client factories.
 */
package com.cmcm.news.network.supplier;

public interface Supplier<T> {
    T get();
}
