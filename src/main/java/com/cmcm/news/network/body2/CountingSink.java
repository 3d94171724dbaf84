/*
 * Counts the bytes of a request body as they pass to the wrapped sink and reports them to a weakly
 * held StatusListener on the main thread. write runs on whatever thread writes the body, adds each
 * chunk to an atomic running total and posts Messages to a main-looper Handler. handleMessage is
 * that Handler's callback and turns each Message into a listener call: code 19 means onDone, 20
 * means progress and 21 means onError, so both methods must use the same codes.
 */
package com.cmcm.news.network.body2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cmcm.news.net.callback.StatusListener;
import com.cmcm.news.util.Preconditions;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

class CountingSink extends ForwardingSink implements Handler.Callback {

    private AtomicLong bytesWritten = new AtomicLong(0L);

    /**
     * 总字节数
     */
    private final long totalBytes;

    /**
     * 进度, 状态回调
     */
    private final WeakReference<StatusListener> listener;

    /**
     * 主线程Handler
     */
    private final Handler handler;

    CountingSink(Sink delegate, WeakReference<StatusListener> listener, long totalBytes) {
        super(delegate);

        // Only a null reference is rejected here; the listener it holds may still be collected
        // later, and then handleMessage drops every message.
        this.listener = Preconditions.requireNonNull(listener);
        if(totalBytes <= 0){
            throw new IllegalArgumentException("total is equeal 0.");
        }
        this.totalBytes = totalBytes;

        // Passing this as the callback sends every message to handleMessage on the main thread,
        // whatever thread calls write.
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {

        try {
            super.write(source, byteCount);

            // The count is zero only before the first chunk is added, so code 19, which
            // handleMessage turns into onDone, is posted once, on the first write.
            if (bytesWritten.get() <= 0L) {
                Message msg = Message.obtain();
                msg.what = 19;
                handler.sendMessage(msg);
            }

            bytesWritten.addAndGet(byteCount);

            Message msg = Message.obtain();
            msg.what = 20;
            msg.obj = bytesWritten.get();
            handler.sendMessage(msg);
        } catch (Exception e) {
            Log.d("khttp", "--hasError --" + e.getMessage());
            Message msg = Message.obtain();
            msg.what = 21;
            msg.obj = e.getMessage();
            handler.sendMessage(msg);
            throw new IOException(e);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        StatusListener listener = this.listener.get();
        if (listener == null)
            return false;

        switch (msg.what) {
            case 20:
                long progress = (long) msg.obj;

                // A count above totalBytes, for example 1100 of 1000, is not reported.
                if(progress <= totalBytes){
                    listener.onProgressUpdate(progress, totalBytes);
                }

                break;
            case 19:
                listener.onDone();
                break;
            case 21:
                listener.onError(-1, msg.obj != null ? msg.obj.toString() : "");
                break;
        }

        return false;
    }

}
