/*
 * Click listener that calls the given fragment's onRefresh, the same path a swipe takes.
 */
package com.cmcm.news.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final CandyActivity activity;


    RefreshClickListener(CandyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.onRefresh();
    }

}
