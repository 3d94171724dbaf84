/*
 * Tracks one impression for the ad in itemView when scrolling first brings the view on screen.
 */
package com.nt.sdk.tyroo.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.nt.sdk.tyroo.util.Utils;

class ScrollCardImpressionListener implements ViewTreeObserver.OnScrollChangedListener {
    final AdWallView controller;
    private final View itemView;
    ScrollCardImpressionListener(AdWallView controller, View itemView) {
        this.controller = controller;
        this.itemView = itemView;
    }

    public void onScrollChanged() {
        // The tag holds the ad's index in the offer list and must be an Integer, or the cast
        // throws.
        int itemTag = (int) itemView.getTag();              
            // Setting enabled before tracking means later scroll events for the same ad send
            // nothing more.
            if (controller.isOnScreen(itemView) && !controller.offerList.getAds().get(itemTag).isEnabled()) {			
                controller.offerList.getAds().get(itemTag).setEnabled(true);				
            	Utils.trackItemEvent(controller.offerList.getAds().get(itemTag), AdWallView.TAG);			                 	
            }                        	           
        
    }
}
