/*
 * Wraps a Supplier so that the first get computes the value and every later call returns that same
 * value.
 */
package com.cmcm.news.network.supplier;

import com.cmcm.news.util.Preconditions;

class MemoizingSupplier<T> implements Supplier<T> {

    final Supplier<T> delegate;

    /**
     * Volatile: it is written after value, so a thread that reads it as true also sees the stored
     * value.
     */
    volatile boolean initialized;
    T value;

    MemoizingSupplier(Supplier<T> delegate) {
        this.delegate = Preconditions.requireNonNull(delegate);
    }

    /**
     * Double-checked locking: the delegate is queried at most once.
     */
    @Override
    public T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    // If delegate.get throws, initialized stays false and the next get tries
                    // again; a null result is cached like any other.
                    T t = delegate.get();
                    value = t;
                    initialized = true;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public String toString() {
        return "Suppliers.memoize(" + delegate + ")";
    }
}
