/*
 * Turns on the refreshing indicator of the activity's refreshLayout when run; it never turns it
 * off.
 */
package com.cmcm.news.detail;

class RefreshRunnable implements Runnable {
    final NewsDetailActivity activity;
    RefreshRunnable(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshLayout.setRefreshing(true);
    }
}
