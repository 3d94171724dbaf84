/*
 * Owns a ThreadPoolExecutor whose work queue is a PriorityBlockingQueue, so waiting tasks run in
 * compareTo order rather than in order of arrival. The executor subclass calls setPriority before
 * each task and ensureDefaultPriority after it, so a worker's thread priority follows the task it
 * is running.
 */
package com.cmcm.news.threadpool;

import android.os.Process;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityExecutor {

    private final PriorityBlockingQueue<Runnable> queue;
    private final ThreadPoolExecutor executor;
    String name;

    protected PriorityExecutor(String name, int min, int max) {
        this.name = name;
        this.queue = new PriorityBlockingQueue<Runnable>();
        this.executor = new PriorityThreadPoolExecutor(this, min, max, 60L, TimeUnit.SECONDS, this.queue, new NamedThreadFactory(this));
        // Idle threads, core threads included, end after 60 seconds, so an unused pool holds no
        // threads.
        this.executor.allowCoreThreadTimeOut(true);
    }

    // Maps a task priority to the priority of the running thread
    final void setPriority(final int priority) {
        switch (priority) {
            // Lower Android priority values get more CPU: task priority 8 maps to 5, 4 to 8 and 1
            // to 11, and any other value, including the default 2, maps to background.
            case 1:
                Process.setThreadPriority(11);
                break;
            case 4:
                Process.setThreadPriority(8);
                break;
            case 8:
                Process.setThreadPriority(5);
                break;
            default:
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                break;
        }
    }
    void ensureDefaultPriority(){
        if (Process.getThreadPriority(Process.myTid()) != Process.THREAD_PRIORITY_BACKGROUND) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }
    }
    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
