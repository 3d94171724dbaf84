/*
 * Tracks the impression of the ad in itemView once a scroll first shows that view on screen.
 */
package com.nt.sdk.tyroo.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.nt.sdk.tyroo.util.Utils;

class ScrollTileImpressionListener implements ViewTreeObserver.OnScrollChangedListener {
    final AdWallView controller;
    private final View itemView;

    ScrollTileImpressionListener(AdWallView controller, View itemView) {
        this.controller = controller;
        this.itemView = itemView;
    }

    public void onScrollChanged() {
        // The view's Integer tag is the ad's index in the offer list.
        int itemTag = (int) itemView.getTag();			
			// Marking the ad enabled before tracking keeps later scrolls from sending its
			// impression again.
			if (controller.isOnScreen(itemView) && !controller.offerList.getAds().get(itemTag).isEnabled()) {
                controller.offerList.getAds().get(itemTag).setEnabled(true);
				Utils.trackItemEvent(controller.offerList.getAds().get(itemTag), AdWallView.TAG);
            }
       
    }
}
