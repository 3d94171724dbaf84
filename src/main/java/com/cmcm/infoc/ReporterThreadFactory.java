/*
 * Thread factory for the reporter's pool that gives each thread a numbered name and makes it a
 * daemon.
 */
package com.cmcm.infoc;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the reporter's pool threads and makes them daemons, so a pending pass never keeps the
 * process alive.
 */
class ReporterThreadFactory implements ThreadFactory {

    final Reporter reporter;
    private final AtomicInteger count = new AtomicInteger();

    ReporterThreadFactory(Reporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The counter is atomic because the pool may create threads from several threads at once.
        // Names start at infoc-reporter-1.
        Thread thread = new Thread(runnable, "infoc-reporter-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
