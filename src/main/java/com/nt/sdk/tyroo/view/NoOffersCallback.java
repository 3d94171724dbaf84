/*
 * Receives AdWallView's result for CustomActivity. It hides the activity's progress bar, and when
 * the result is false it adds a centred no-offers message to the content layout.
 */
package com.nt.sdk.tyroo.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nt.sdk.tyroo.callback.ResultCallback;

class NoOffersCallback implements ResultCallback<Boolean> {
    final CustomActivity activity;
    private final LinearLayout linearLayout;

    NoOffersCallback(CustomActivity activity, LinearLayout linearLayout) {
        this.activity = activity;
        this.linearLayout = linearLayout;
    }

    public void onResult(Boolean checkNullCallback) {

        // Hidden for both outcomes, before the check.
        activity.progressBar.setVisibility(View.GONE);
                // Only false adds the message.
                if(!checkNullCallback){
                    TextView notFound=new TextView(activity.context);
                    LinearLayout.LayoutParams notFoundParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                    notFound.setLayoutParams(notFoundParams);
                    notFound.setText("Sorry ! No Offers  Found. Please Try Again Later !");
                    notFound.setTextColor(Color.parseColor("#323232"));
                    notFound.setGravity(Gravity.CENTER);
                    // This is the same container that CustomActivity gave to AdWallView, so the
                    // message takes the place of the offers.
                    linearLayout.addView(notFound);
                }

    }
}
