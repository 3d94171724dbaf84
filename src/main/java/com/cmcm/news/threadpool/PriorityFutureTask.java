/*
 * FutureTask that carries a priority and a sequence number, so work passed to submit can wait in
 * the priority queue. Both values are copied at construction from a wrapped PriorityTask;
 * otherwise they are 2 and 0. compareTo orders it against both PriorityFutureTask and PriorityTask
 * objects.
 */
package com.cmcm.news.threadpool;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PriorityFutureTask<V> extends FutureTask<V> implements Comparable<Object> {

    private int sequence;
    private int priority;

    public PriorityFutureTask(Runnable runnable, V value) {
        super(runnable, value);
        this.sequence = 0;
        this.priority = 2;
        // The values are copied once, so later setPriority calls on the task do not change this
        // wrapper.
        if (runnable instanceof PriorityTask) {
            PriorityTask task = (PriorityTask) runnable;
            this.sequence = task.getSequence();
            this.priority = task.getPriority();
        }
    }

    public PriorityFutureTask(Callable<V> callable) {
        super(callable);
        this.sequence = 0;
        this.priority = 2;
        if (callable instanceof PriorityTask) {
            PriorityTask task = (PriorityTask) callable;
            this.sequence = task.getSequence();
            this.priority = task.getPriority();
        }
    }

    public void run() {
        super.run();
    }

    int getSequence() {
        return this.sequence;
    }

    public int getPriority() {
        return this.priority;
    }

    public int compareTo(Object other) {
        int result = 0;

        if (other instanceof PriorityFutureTask) {

            PriorityFutureTask otherTask = (PriorityFutureTask) other;
            int ownPriority = this.getPriority();
            int otherPriority = otherTask.getPriority();
            if (ownPriority == otherPriority) {
                // With equal priority, the lower sequence goes first: 5 against 9 gives -4, which
                // keeps creation order.
                result = this.getSequence() - otherTask.getSequence();
            } else {
                // The higher priority goes first: own 8 against other 2 gives -6, and the queue
                // takes the smallest first.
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

        // Any other type compares as equal.
        return result;
    }
}
