/*
 * Handles taps on the invite control. It builds a view intent for a fixed invite link and starts
 * it from the fragment that owns this listener, running the intent check against that fragment's
 * activity.
 */
package com.cmcm.news;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cmcm.news.util.IntentUtils;

class InviteClickListener implements View.OnClickListener {
    final RatingTokenFragment fragment;

    InviteClickListener(RatingTokenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.exchange.example/media/invite?user_from=REFERRAL_ID"));
        // A chooser is started only when the check finds no handler, the link itself otherwise.
        if (!IntentUtils.canHandleIntent(fragment.getActivity(), intent)) {
            fragment.startActivity(Intent.createChooser(intent, ""));
        } else {
            fragment.startActivity(intent);
        }
    }
}
