/*
 * Wraps another response body, forwarding content type, length and source to it, and adds a flag
 * telling whether the body came from cache, which JsonResponseConverter reads by reflection.
 */
package com.cmcm.news.network.body;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public class DelegatingResponseBody extends ResponseBody {
    private ResponseBody delegate;
    private boolean cached = false;

    public DelegatingResponseBody(ResponseBody delegate, boolean cached) {
        this.delegate = delegate;
        this.cached = cached;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        return delegate.source();
    }

    public boolean isCached() {
        return cached;
    }
}
