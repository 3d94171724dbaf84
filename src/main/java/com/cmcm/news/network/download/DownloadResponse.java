/*
 * Response body wrapper that adds the source URL to the cached flag and the delegation its
 * superclass provides.
 */
package com.cmcm.news.network.download;

import com.cmcm.news.network.body.DelegatingResponseBody;

import okhttp3.ResponseBody;

/**
 * A response body that remembers the URL it came from, so FileBodyConverter can name the saved
 * file after it.
 */
public class DownloadResponse extends DelegatingResponseBody {

    private final String url;

    /**
     * url is stored as given; UserAgentInterceptor passes in the request's full URL string.
     */
    public DownloadResponse(ResponseBody delegate, boolean cached, String url) {
        super(delegate, cached);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
