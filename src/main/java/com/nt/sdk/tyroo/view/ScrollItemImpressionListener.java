/*
 * Reports the impression of the ad behind itemView the first time a scroll shows that view on
 * screen.
 */
package com.nt.sdk.tyroo.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.nt.sdk.tyroo.util.Utils;

class ScrollItemImpressionListener implements ViewTreeObserver.OnScrollChangedListener {
    final AdWallView controller;
    private final View itemView;
    ScrollItemImpressionListener(AdWallView controller, View itemView) {
        this.controller = controller;
        this.itemView = itemView;
    }

    public void onScrollChanged() {
        // Reads the view's Integer tag as an index into the controller's current ad list.
        int itemTag = (int) itemView.getTag();              
            // Both conditions must hold; once the ad is marked enabled, further scrolls pass over
            // it, so one impression is sent.
            if (controller.isOnScreen(itemView) && !controller.offerList.getAds().get(itemTag).isEnabled()) {			
                controller.offerList.getAds().get(itemTag).setEnabled(true);				
            	Utils.trackItemEvent(controller.offerList.getAds().get(itemTag), AdWallView.TAG);			                 	
            }                        	           
        
    }
}
