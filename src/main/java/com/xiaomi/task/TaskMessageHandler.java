/*
 * Runs on the main looper and turns worker messages into task callbacks: what 0 calls onStart,
 * what 1 calls onFinish, anything else is ignored.
 */
package com.xiaomi.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TaskMessageHandler extends Handler
{
  final TaskDispatcher dispatcher;

  TaskMessageHandler(TaskDispatcher dispatcher, Looper looper)
  {
    super(looper);
    this.dispatcher = dispatcher;
  }

  @Override
  public void handleMessage(Message message)
  {
    Task task = (Task)message.obj;
    if (message.what == 0)
      task.onStart();
    else if (message.what == 1)
      task.onFinish();
    super.handleMessage(message);
  }
}
