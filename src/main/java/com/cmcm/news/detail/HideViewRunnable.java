/*
 * Hides the activity's webMask by setting it GONE, but only when it is VISIBLE; an INVISIBLE mask
 * is left unchanged.
 */
package com.cmcm.news.detail;

import android.view.View;

class HideViewRunnable implements Runnable {
    final NewsDetailActivity activity;

    HideViewRunnable(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.webMask.getVisibility() == View.VISIBLE) {
            this.activity.webMask.setVisibility(View.GONE);
        }
    }
}
