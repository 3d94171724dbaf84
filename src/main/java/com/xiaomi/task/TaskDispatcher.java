/*
 * Runs Tasks one at a time on a lazily started worker thread and reports each start and finish to
 * the main thread. A worker that stops after idling is replaced by the next enqueue.
 */
package com.xiaomi.task;

import android.os.Handler;
import android.os.Looper;

public class TaskDispatcher
{
  private final boolean daemon;
  Handler mainHandler = null;
  private TaskWorker worker;
  volatile Task currentTask;
  volatile boolean stopped = false;
  /**
   * Idle wait in seconds; 0 means poll every second and never stop.
   */
  int idleTimeout = 0;

  public TaskDispatcher()
  {
    this(false);
  }

  public TaskDispatcher(boolean daemon)
  {
    this(daemon, 0);
  }

  public TaskDispatcher(boolean daemon, int idleTimeout)
  {
    this.mainHandler = new TaskMessageHandler(this, Looper.getMainLooper());
    this.daemon = daemon;
    this.idleTimeout = idleTimeout;
  }

  /**
   * The worker calls this under the same lock as enqueue, so clearing worker makes the next
   * enqueue start a fresh thread.
   */
  final synchronized void stopWorker()
  {
    this.worker = null;
    this.stopped = true;
  }

  public synchronized void enqueue(Task task)
  {
    if (this.worker == null)
    {
      this.worker = new TaskWorker(this);
      this.worker.setDaemon(this.daemon);
      // Reset before start, or the new worker's loop would exit at once.
      this.stopped = false;
      this.worker.start();
    }
    this.worker.enqueue(task);
  }

  public void enqueueDelayed(Task task, long delayMillis)
  {
    this.mainHandler.postDelayed(new TaskRunnable(this, task), delayMillis);
  }
}
