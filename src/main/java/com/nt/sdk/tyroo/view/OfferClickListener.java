/*
 * Package-private click listener tied at construction to one wall view and one ad item; each click
 * calls openOffer on that view with that item.
 */
package com.nt.sdk.tyroo.view;

import android.view.View;

import com.nt.sdk.tyroo.model.AdItem;

/**
 * Forwards a click on one ad card to the wall view so that the offer for that item opens.
 */
class OfferClickListener implements View.OnClickListener {
    /**
     * Package-visible, unlike item, so other classes in the package can read which wall the
     * listener belongs to.
     */
    final AdWallView adView;
    private final AdItem item;

    OfferClickListener(AdWallView adView, AdItem adItems) {
        this.adView = adView;
        this.item = adItems;
    }

    @Override
    public void onClick(View view) {
        // An exception from opening the offer is printed and swallowed, so the click handler never
        // rethrows it.
        try {

            this.adView.openOffer(this.item);
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }
}
