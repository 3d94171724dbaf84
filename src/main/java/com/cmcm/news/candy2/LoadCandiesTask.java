/*
 * Runs one fetch on the executor thread and reports the outcome to CandyRefresher's handler as a
 * message code. It sends 1 or 2 when no list came back and 3 or 4 with the list attached, using
 * the lower number of each pair when a spinner was requested.
 */
package com.cmcm.news.candy2;

import android.os.Message;

import java.util.List;

class LoadCandiesTask implements Runnable {
    final CandyRefresher refresher;
    final boolean showLoading;

    LoadCandiesTask(CandyRefresher refresher, boolean showLoading) {
        this.refresher = refresher;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        List<CandyGroup> groups = refresher.fetchCandies(showLoading);
        if (groups == null) {
            Message msg = Message.obtain();
            msg.what = showLoading ? 1 : 2;
            refresher.handler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = showLoading ? 3 : 4;
            msg.obj = groups;
            refresher.handler.sendMessage(msg);
        }
    }
}
