/*
 * Parses the raw response text into the AdWallView's offerList. Unless a render is already under
 * way, it then renders the offers or reports false through the controller's callback.
 */
package com.nt.sdk.tyroo.view;

import android.content.Context;

import com.nt.sdk.tyroo.callback.ResultCallback;
import com.nt.sdk.tyroo.parser.ResponseParser;

class ParsedResponseCallback implements ResultCallback<String> {
    final AdWallView adController;
    private final Context context;

    ParsedResponseCallback(AdWallView adController, Context context) {
        this.adController = adController;
        this.context = context;
    }

    public void onResult(String jsonString) {

        // Cleared first, so the loading flag drops even when parsing fails.
        adController.isLoading = false;
        try {
            ResponseParser responseParser=new ResponseParser();
            // After a parse exception, offerList keeps its previous value.
            adController.offerList =responseParser.parse(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!adController.isRendering) {
            // Renders only a successful response with at least one ad; a success with zero ads
            // reports false.
            if (adController.offerList.isSuccess() && adController.offerList.getAds().size() > 0){
                adController.renderLayout(context);
            }
            else {
                adController .callback.onResult(false);
            }
        }

    }
}
