/*
 * Runnable that carries a priority, 2 by default, and a sequence number taken from a counter
 * shared by all instances, so tasks of equal priority keep creation order in the pool's priority
 * queue. Its compareTo follows the same rule as PriorityFutureTask.
 */
package com.cmcm.news.threadpool;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityTask<T> implements Comparable<Object>, Runnable, Callable<T> {
    private static final AtomicInteger counter = new AtomicInteger(0);
    private Runnable runnable;
    private Callable<T> callable;
    private int sequence = 0;
    private int priority = 2;

    public PriorityTask(Runnable runnable, int priority) {
        super();
        this.runnable = runnable;
        this.priority = priority;
        this.sequence = this.nextSequence();
    }

    public PriorityTask(Runnable runnable) {
        this(runnable, 2);
    }

    /**
     * Does nothing if the task was built with a null runnable.
     */
    public void run() {
        if (this.runnable != null) {
            this.runnable.run();
        }
    }

    public T call() throws Exception {
        // Delegates to callable when it is set, and otherwise returns null.
        return this.callable != null ? this.callable.call() : null;
    }

    public int getSequence() {
        return this.sequence;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Changing the priority does not re-sort a task that is already queued; the new value only
     * counts where it is read later, such as in beforeExecute.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int compareTo(Object other) {
        int result = 0;

        if (other instanceof PriorityFutureTask) {

            PriorityFutureTask otherTask = (PriorityFutureTask) other;
            int ownPriority = this.getPriority();
            int otherPriority = otherTask.getPriority();
            if (ownPriority == otherPriority) {
                result = this.getSequence() - otherTask.getSequence();
            } else {
                result = otherPriority - ownPriority;
            }
        } else if (other instanceof PriorityTask) {
            PriorityTask task = (PriorityTask) other;
            int ownPriority = this.getPriority();
            int otherPriority = task.getPriority();
            if (ownPriority == otherPriority) {
                result = this.getSequence() - task.getSequence();
            } else {
                result = otherPriority - ownPriority;
            }
        }

        return result;
    }

    private int nextSequence() {
        // After Integer.MAX_VALUE the counter restarts, so the next sequence is 1, and newer tasks
        // then sort ahead of older ones with the same priority.
        if (counter.get() == Integer.MAX_VALUE) {
            counter.set(0);
        }

        return counter.addAndGet(1);
    }
}
