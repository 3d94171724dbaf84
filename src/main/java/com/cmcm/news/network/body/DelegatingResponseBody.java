package com.cmcm.news.network.body;

import b.at;
import b.bk;

import c.j;

/**
 * Forwards the three overridden members unchanged. Its only addition is the cached flag, read by
 * JsonResponseConverter.
 */
public class DelegatingResponseBody extends bk {
    private bk delegate;
    private boolean cached = false;

    public DelegatingResponseBody(bk delegate, boolean cached) {
        this.delegate = delegate;
        this.cached = cached;
    }

    @Override
    public at a() {
        return delegate.a();
    }

    @Override
    public long b() {
        return delegate.b();
    }

    @Override
    public j c() {
        return delegate.c();
    }

    public boolean isCached() {
        return cached;
    }
}
