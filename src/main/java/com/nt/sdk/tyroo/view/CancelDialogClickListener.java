/*
 * Cancels the AdWallView's dialog on click, and does nothing when the dialog is not showing.
 */
package com.nt.sdk.tyroo.view;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final AdWallView controller;

    CancelDialogClickListener(AdWallView controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        if (controller.dialog.isShowing()) {
            controller.dialog.cancel();
        }
    }
}
