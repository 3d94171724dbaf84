/*
 * Sends the impression for the ad in itemView on the first scroll that leaves the view visible on
 * screen.
 */
package com.nt.sdk.tyroo.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.nt.sdk.tyroo.util.Utils;

class ScrollSlotImpressionListener implements ViewTreeObserver.OnScrollChangedListener {
    final AdWallView controller;
    private final View itemView;
    ScrollSlotImpressionListener(AdWallView controller, View itemView) {
        this.controller = controller;
        this.itemView = itemView;
    }

    public void onScrollChanged() {
        // The Integer tag set on the view selects the ad from the offer list; any other tag type
        // throws here.
        int itemTag = (int) itemView.getTag();              
            // The ad's enabled flag records a sent impression, so it is set first and repeat
            // scrolls skip the ad.
            if (controller.isOnScreen(itemView) && !controller.offerList.getAds().get(itemTag).isEnabled()) {			
                controller.offerList.getAds().get(itemTag).setEnabled(true);				
            	Utils.trackItemEvent(controller.offerList.getAds().get(itemTag), AdWallView.TAG);			                 	
            }                        	           
        
    }
}
