/*
 * Unit of work: execute runs on a worker thread, the hooks on the main thread.
 */
package com.xiaomi.task;

public abstract class Task
{
  public void onStart()
  {
  }

  public abstract void execute();

  public void onFinish()
  {
  }
}
