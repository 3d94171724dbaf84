/*
 * Background task that fetches the RatingResult keyed by the launching intent's "id" extra and
 * hands it to the activity.
 */
package com.cmcm.news.ui.activity;

import com.cmcm.news.rating.cache.RatingApi;
import com.cmcm.news.rating.cache.RatingResult;

class DetailLoader implements Runnable {

    final CandyDetailActivity activity;

    DetailLoader(CandyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Any failure is swallowed, so onDetailLoaded is not called and the views stay empty.
            String id = activity.getIntent().getStringExtra("id");
            RatingResult result = RatingApi.getInstance().fetchByKey(id);
            activity.onDetailLoaded(result);
        } catch (Exception ignore) {
        }
    }

}
