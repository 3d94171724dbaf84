/*
 * Binds a WeakHandler to NewsDetailActivity and passes the activity straight to the superclass.
 */
package com.cmcm.news.detail;

import com.cmcm.news.util.WeakHandler;

public final class ActivityHandler extends WeakHandler<NewsDetailActivity> {

    public ActivityHandler(NewsDetailActivity activity) {
        super(activity);
    }
}
