/*
 * Finishes the privacy policy activity when its back control is tapped.
 */
package com.cmcm.news;

import android.view.View;

class PrivacyPolicyBackClickListener implements View.OnClickListener {
    final PrivacyPolicyActivity activity;

    PrivacyPolicyBackClickListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
