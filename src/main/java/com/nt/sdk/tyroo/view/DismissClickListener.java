/*
 * On click, reports true to the AdWallView's secondaryCallback, whichever view was clicked.
 */
package com.nt.sdk.tyroo.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AdWallView controller;

    DismissClickListener(AdWallView controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        controller.secondaryCallback.onResult(true);
    }
}
