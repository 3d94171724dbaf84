/*
 * Wraps a RequestBody so that writing it reports upload progress. The content type and length come
 * from the wrapped body, and writeTo sends its bytes through a CountingSink placed around the sink
 * OkHttp supplies.
 */
package com.cmcm.news.network.body2;

import com.cmcm.news.net.callback.StatusListener;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    /**
     * Held weakly, so this body does not keep the listener alive; each CountingSink receives this
     * same reference.
     */
    private final WeakReference<StatusListener> listener;

    private volatile CountingSink sink;

    public ProgressRequestBody(RequestBody body, StatusListener listener) {
        this.body = body;
        this.listener = new WeakReference<>(listener);
    }


    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        // A CountingSink is built for each new sink, as a retry writes the body again;
        // contentLength must be positive or its constructor throws.
        if (this.sink == null || this.sink.delegate() != sink) {

            //创建自己的Sink
            this.sink = new CountingSink(sink, listener, contentLength());
        }

        BufferedSink countSink = Okio.buffer(this.sink);

        body.writeTo(countSink);
        // Okio.buffer keeps bytes in memory, so flushing is needed to push the last chunk through
        // the CountingSink, where it is counted and passed to the delegate.
        countSink.flush();
    }

}
