/*
 * Click listener that finishes the given detail activity; it is used for the title bar's back
 * button.
 */
package com.cmcm.news.ui.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final CandyDetailActivity activity;

    CloseClickListener(CandyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
