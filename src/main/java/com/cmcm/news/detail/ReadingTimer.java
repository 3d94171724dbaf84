/*
 * Accumulates reading progress from 0 to 1 across 5-second ProgressTimer runs, committing each
 * run's share when it finishes or is stopped. On reaching 1 it resets to 0, notifies the listener
 * and publishes progress to NewsCategoryManager.
 */
package com.cmcm.news.detail;

import android.os.CountDownTimer;

import com.cmcm.news.NewsCategoryManager;

public class ReadingTimer {
    static final long READ_TIME = 5000L;
    private static final long TICK = 16;

    private CountDownTimer timer;
    private boolean running;
    ReadingListener listener;

    float progress;

    /**
     * A new listener immediately receives the current progress.
     */
    public void setListener(ReadingListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            this.listener.onProgress(progress);
        }
    }

    public void start() {
        // Stopping first commits any run in progress, so restarting never loses time.
        stop();

        if (progress >= 1.0f) {
            return;
        }

        this.timer = new ProgressTimer(this, READ_TIME, TICK);

        this.timer.start();

        running = true;
    }

    final void checkComplete() {
        if (progress >= 1.0f) {
            progress = 0.0f;
            if (timer != null) {
                timer.cancel();
            }
            if (this.listener != null) {
                this.listener.onComplete();
            }
        }

        // Published after every commit, including the reset to 0.
        NewsCategoryManager.getInstance().setScrollOffset(this.progress);
    }

    public void stop() {
        if (timer != null && running) {
            timer.cancel();
            timer.onFinish();
        }

        timer = null;

        running = false;
    }
}
