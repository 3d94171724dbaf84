/*
 * ExecutorService adapter over a ThreadPoolExecutor. Execution and lifecycle calls go straight to
 * the pool. submit and invokeAll come from AbstractExecutorService, which wraps each task and then
 * calls execute.
 */
package com.cmcm.news.network.executor;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Hands OkHttp's dispatcher the HTTP thread pool as an ExecutorService; calls run on that pool.
 */
public class ExecutorDispatcher extends AbstractExecutorService {

    private final ThreadPoolExecutor executor;

    public ExecutorDispatcher(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    /**
     * This shuts down the wrapped pool itself, so anything else sharing that pool stops accepting
     * work too.
     */
    @Override
    public void shutdown() {
        executor.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return executor.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return executor.awaitTermination(timeout, unit);
    }
}
