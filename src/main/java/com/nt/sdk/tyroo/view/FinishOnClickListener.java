/*
 * Finishes the given activity on click; CustomActivity attaches it to its header views.
 */
package com.nt.sdk.tyroo.view;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final CustomActivity activity;

    FinishOnClickListener(CustomActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
