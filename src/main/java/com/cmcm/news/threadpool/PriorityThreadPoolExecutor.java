/*
 * ThreadPoolExecutor that keeps every queued item comparable and applies each task's priority to
 * the worker thread that runs it. execute wraps plain Runnables, newTaskFor makes submit produce a
 * PriorityFutureTask, and the before and after hooks set and reset the thread priority around each
 * run.
 */
package com.cmcm.news.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    final PriorityExecutor owner;

    PriorityThreadPoolExecutor(PriorityExecutor owner, int min, int max, long keepAliveTime, TimeUnit unit, BlockingQueue queue, ThreadFactory threadFactory) {
        super(min, max, keepAliveTime, unit, queue, threadFactory);
        this.owner = owner;
    }

    protected void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        // This runs on the worker thread, so setPriority changes the priority of the thread about
        // to run the task.
        if (runnable instanceof PriorityTask) {
            PriorityTask task = (PriorityTask) runnable;
            this.owner.setPriority(task.getPriority());
        }

        if (runnable instanceof PriorityFutureTask) {
            PriorityFutureTask task = (PriorityFutureTask) runnable;
            this.owner.setPriority(task.getPriority());
        }
    }

    protected void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);
        // Resetting to background here stops one task's priority from carrying over to the next
        // task on the same thread.
        owner.ensureDefaultPriority();
    }

    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new PriorityFutureTask(callable);
    }

    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new PriorityFutureTask(runnable, value);
    }

    public void execute(Runnable command) {

        // A PriorityBlockingQueue needs Comparable elements, so any other Runnable is wrapped with
        // priority 2 before it is queued.
        boolean needsWrap = !(command instanceof PriorityTask || command instanceof PriorityFutureTask);
        if (needsWrap) {
            command = new PriorityTask(command);
        }

        super.execute(command);
    }
}
