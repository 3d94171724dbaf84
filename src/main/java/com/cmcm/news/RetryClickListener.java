/*
 * Click handler for the footer's retry text. It hides the text, then forwards the click to the
 * holder's retryListener; with no listener set, the tap only hides the text.
 */
package com.cmcm.news;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final LoadMoreViewHolder loadMoreHolder;

    RetryClickListener(LoadMoreViewHolder loadMoreHolder) {
        this.loadMoreHolder = loadMoreHolder;
    }

    @Override
    public void onClick(View v) {
        if (loadMoreHolder.loadMoreTips.getVisibility() == View.VISIBLE) {
            loadMoreHolder.loadMoreTips.setVisibility(View.GONE);
        }
        if (loadMoreHolder.retryListener != null) {
            loadMoreHolder.retryListener.onClick(v);
        }
    }
}
