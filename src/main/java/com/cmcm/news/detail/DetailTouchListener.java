/*
 * Touch listener that calls the activity's startTimer on every touch while its ready flag is
 * false; returning false leaves the event unconsumed, so the view still handles it.
 */
package com.cmcm.news.detail;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements View.OnTouchListener {
    final NewsDetailActivity activity;
    DetailTouchListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!this.activity.ready.get()) {
            this.activity.startTimer();
        }
        return false;
    }
}
