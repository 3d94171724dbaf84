/*
 * Reports an offer a single time, on the first scroll after which its card shows on screen.
 */
package com.nt.sdk.tyroo.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.nt.sdk.tyroo.util.Utils;

class ScrollImpressionTracker implements ViewTreeObserver.OnScrollChangedListener {
    final AdWallView adView;
    private final View view;

    ScrollImpressionTracker(AdWallView adView, View view) {
        this.adView = adView;
        this.view = view;
    }

    @Override
    public void onScrollChanged() {
        // The cast expects an Integer tag giving the offer's index; a null tag throws a
        // NullPointerException.
        int pos = (int) this.view.getTag();
        if(this.adView.isOnScreen(this.view) && !this.adView.offerList.getAds().get(pos).isEnabled()) {
            // Once enabled, the offer fails the check above, so it is tracked at most once.
            this.adView.offerList.getAds().get(pos).setEnabled(true);
            Utils.trackItemEvent(this.adView.offerList.getAds().get(pos), AdWallView.TAG);
        }
    }
}
