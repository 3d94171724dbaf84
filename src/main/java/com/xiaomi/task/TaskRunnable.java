/*
 * Posted to the main handler with a delay, then hands its task to the dispatcher's normal queue.
 */
package com.xiaomi.task;

class TaskRunnable
        implements Runnable
{
    final TaskDispatcher dispatcher;
    final Task task;

    TaskRunnable(TaskDispatcher dispatcher, Task task)
    {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public void run()
    {
        this.dispatcher.enqueue(this.task);
    }
}
