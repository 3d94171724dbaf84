/*
 * CountDownTimer that reports ReadingTimer progress on each tick and commits it on finish.
 */
package com.cmcm.news.detail;

import android.os.CountDownTimer;

class ProgressTimer extends CountDownTimer {
    private float delta = 0;
    final ReadingTimer owner;

    ProgressTimer(ReadingTimer owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // a full run of the timer adds one sixth of the total progress
        delta = (ReadingTimer.READ_TIME - millisUntilFinished) / 30000.0F;

        if (owner.listener != null) {
            // The listener sees committed progress plus this run's share; owner.progress itself
            // only changes in onFinish.
            owner.listener.onProgress(owner.progress + delta);
        }
    }

    @Override
    public void onFinish() {
        owner.progress += delta;
        owner.checkComplete();
        // Zeroing delta makes a second onFinish, as from ReadingTimer.stop after a natural finish,
        // add nothing.
        delta = 0;
    }
}
