package com.xiaomi.task;

import android.os.Message;

import com.xiaomi.sdk.common.log.Logger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

class TaskWorker extends Thread
{
  /**
   * The queue is unbounded, so enqueue never blocks the caller.
   */
  private final LinkedBlockingQueue<Task> queue = new LinkedBlockingQueue<>();
  final TaskDispatcher dispatcher;

  public TaskWorker(TaskDispatcher dispatcher)
  {
    super("PackageProcessor");
    this.dispatcher = dispatcher;
  }

  public void enqueue(Task task)
  {
    this.queue.add(task);
  }

  @Override
  public void run()
  {
    // This is the poll wait in seconds; without an idle timeout, the worker wakes every second
    // only to recheck stopped.
    int timeout=(this.dispatcher.idleTimeout>0) ? this.dispatcher.idleTimeout : 1;

      while (!this.dispatcher.stopped) {
          try {
              this.dispatcher.currentTask = this.queue.poll(timeout, TimeUnit.SECONDS);
              if (this.dispatcher.currentTask != null) {
                  // onStart and onFinish are only posted to the main thread, so they may run after
                  // execute has begun or ended; execute itself runs on this thread.
                  Message startMessage = this.dispatcher.mainHandler.obtainMessage(0, this.dispatcher.currentTask);
                  this.dispatcher.mainHandler.sendMessage(startMessage);
                  this.dispatcher.currentTask.execute();
                  Message finishMessage = this.dispatcher.mainHandler.obtainMessage(1, this.dispatcher.currentTask);
                  this.dispatcher.mainHandler.sendMessage(finishMessage);
              }
              else if( this.dispatcher.idleTimeout > 0 )
              {
                  // idle with a timeout configured: shut this worker down, unless a task came in
                  // since the poll (enqueue holds the same lock)
                  synchronized (this.dispatcher) {
                      if (this.queue.isEmpty()) {
                          this.dispatcher.stopWorker();
                          return;
                      }
                  }
              }

          } catch (InterruptedException | RuntimeException e) {
              // A task that throws is logged and the worker goes on with the next one.
              Logger.logError(e);
          }

      }
  }
}
