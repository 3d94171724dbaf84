/*
 * Sends the impression for the ad in itemView the first time a scroll leaves that view on screen.
 */
package com.nt.sdk.tyroo.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.nt.sdk.tyroo.util.Utils;

class ScrollViewImpressionListener implements ViewTreeObserver.OnScrollChangedListener {
    final AdWallView controller;
    private final View itemView;

    ScrollViewImpressionListener(AdWallView controller, View itemView) {
        this.controller = controller;
        this.itemView = itemView;
    }

    public void onScrollChanged() {
        // The view's tag must be an Integer index into the offer list; it is read again on each
        // scroll.
        int itemTag = (int) itemView.getTag();              
            // The enabled flag stands for an impression already sent, so it is set first and later
            // scrolls do nothing for this ad.
            if (controller.isOnScreen(itemView) && !controller.offerList.getAds().get(itemTag).isEnabled()) {			
                controller.offerList.getAds().get(itemTag).setEnabled(true);				
            	Utils.trackItemEvent(controller.offerList.getAds().get(itemTag), AdWallView.TAG);			                 	
            }                        	           
        
    }
}
