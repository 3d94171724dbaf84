package com.nt.sdk.tyroo.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A {@link ServiceConnection} that captures the first binder received.
 */
final class BlockingServiceConnection implements ServiceConnection {

    /**
     * Capacity 1: a second onServiceConnected blocks in put until the first binder is taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue =
            new LinkedBlockingQueue<IBinder>(1);
    boolean binderTaken = false;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            this.binderQueue.put(service);
        } catch (InterruptedException e) {
            // the binder is dropped if interrupted
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) { }

    /** Returns the binder that was received first. Can block waiting for the service. */
    public IBinder waitForBinder() throws InterruptedException {
        // Single use: a second call throws IllegalStateException, even if the first is still
        // waiting in take.
        if (binderTaken) {
            throw new IllegalStateException();
        }
        binderTaken = true;
        return this.binderQueue.take();
    }

}
