/*
 * Handles a tap on the ad at one position in the controller's current offer list. Product ads
 * flagged as card views are tracked and then shown in a product dialog; every other ad opens its
 * target URL.
 */
package com.nt.sdk.tyroo.view;

import android.content.Context;
import android.view.View;

import com.nt.sdk.tyroo.model.AdItem;
import com.nt.sdk.tyroo.util.Utils;

class ItemClickListener implements View.OnClickListener {
    final AdWallView controller;
    private final int position;
    private final Context context;

    ItemClickListener(AdWallView controller, int position, Context context) {
        this.controller = controller;
        this.position = position;
        this.context = context;
    }

    public void onClick(View v) {
        // Both checks ignore case, so "Product" matches. The ad is looked up at click time, so the
        // list that is current then is the one used.
        if (controller.offerList.getAds().get(position).getOfferType().equalsIgnoreCase("product")&& controller.offerList.getAds().get(position).getIsCardView().equalsIgnoreCase("1")) {
            Utils.trackGroupItemEvent(controller.offerList, position, AdWallView.TAG);
            controller .showProductDialog(context,controller.offerList.getAds().get(position));
        } else {
            AdItem currentAd = controller.offerList.getAds().get(position);   
       		controller.openUrl(currentAd.getTargetUrl());
       
       		
        }
    }
}
