/*
 * Holds a single fixed reference to an AdWallView and nothing else.
 */
package com.nt.sdk.tyroo.view;

class AdViewContext {

    final AdWallView adView;
    AdViewContext(AdWallView adView) {
        this.adView = adView;
    }
}
