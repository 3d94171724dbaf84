/*
 * Sends the impression for the ad shown in itemView once a scroll first finds that view on screen.
 */
package com.nt.sdk.tyroo.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.nt.sdk.tyroo.util.Utils;

class ScrollBlockImpressionListener implements ViewTreeObserver.OnScrollChangedListener {
    final AdWallView controller;
    private final View itemView;
    ScrollBlockImpressionListener(AdWallView controller, View itemView) {
        this.controller = controller;
        this.itemView = itemView;
    }

    public void onScrollChanged() {
        // The view's tag must be an Integer index into the controller's offer list; it is unboxed
        // on every scroll.
        int itemTag = (int) itemView.getTag();              
            // The enabled flag marks the impression as sent, so it is set before tracking and
            // later scrolls skip this ad.
            if (controller.isOnScreen(itemView) && !controller.offerList.getAds().get(itemTag).isEnabled()) {			
                controller.offerList.getAds().get(itemTag).setEnabled(true);				
            	Utils.trackItemEvent(controller.offerList.getAds().get(itemTag), AdWallView.TAG);			                 	
            }                        	           
        
    }
}
