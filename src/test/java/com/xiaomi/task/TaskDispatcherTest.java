package com.xiaomi.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {

    private final List<String> events = new CopyOnWriteArrayList<>();

    private class RecordingTask extends Task {
        final String name;
        final CountDownLatch done = new CountDownLatch(1);
        volatile Thread thread;

        RecordingTask(String name) {
            this.name = name;
        }

        @Override
        public void onStart() {
            events.add("start " + name + (Looper.myLooper() == Looper.getMainLooper() ? " main" : ""));
        }

        @Override
        public void execute() {
            thread = Thread.currentThread();
            events.add("run " + name);
            done.countDown();
        }

        @Override
        public void onFinish() {
            events.add("finish " + name + (Looper.myLooper() == Looper.getMainLooper() ? " main" : ""));
        }
    }

    @Test
    public void tasksRunInOrderOnTheWorkerWithCallbacksOnMain() throws Exception {
        TaskDispatcher dispatcher = new TaskDispatcher(true);
        RecordingTask a = new RecordingTask("a");
        RecordingTask b = new RecordingTask("b");
        dispatcher.enqueue(a);
        // A task that throws does not stop the ones after it.
        dispatcher.enqueue(new Task() {
            @Override
            public void execute() {
                throw new IllegalStateException("failed task");
            }
        });
        dispatcher.enqueue(b);
        long until = System.currentTimeMillis() + 5000;
        while (!events.contains("finish b main") && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("PackageProcessor", a.thread.getName());
        assertTrue(events.indexOf("run a") < events.indexOf("run b"));
        assertTrue(events.indexOf("start a main") < events.indexOf("finish a main"));
        assertTrue(events.indexOf("start b main") < events.indexOf("finish b main"));
    }

    @Test
    public void delayedTaskWaitsOnTheMainLooper() throws Exception {
        TaskDispatcher dispatcher = new TaskDispatcher(true);
        RecordingTask task = new RecordingTask("late");
        dispatcher.enqueueDelayed(task, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(task.done.await(200, TimeUnit.MILLISECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(task.done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void idleWorkerStopsAndALaterTaskStartsANewOne() throws Exception {
        TaskDispatcher dispatcher = new TaskDispatcher(true, 1);
        RecordingTask first = new RecordingTask("first");
        dispatcher.enqueue(first);
        assertTrue(first.done.await(5, TimeUnit.SECONDS));
        // A task enqueued while the idle worker waits to stop still runs there.
        RecordingTask kept = new RecordingTask("kept");
        synchronized (dispatcher) {
            while (first.thread.getState() != Thread.State.BLOCKED) {
                Thread.sleep(10);
            }
            dispatcher.enqueue(kept);
        }
        assertTrue(kept.done.await(5, TimeUnit.SECONDS));
        assertSame(first.thread, kept.thread);
        first.thread.join(5000);
        assertFalse(first.thread.isAlive());
        assertTrue(dispatcher.stopped);

        RecordingTask second = new RecordingTask("second");
        dispatcher.enqueue(second);
        assertTrue(second.done.await(5, TimeUnit.SECONDS));
        assertNotSame(first.thread, second.thread);
    }
}
