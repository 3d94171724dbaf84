/*
 * Shows a short toast with the localized CANDY_EXPIRED text when clicked.
 */
package com.cmcm.news.candy;

import android.view.View;
import android.widget.Toast;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.util.Localizer;

class CandyExpiredClickListener implements View.OnClickListener {
    final View view;
    final CandyAdapter adapter;

    CandyExpiredClickListener(CandyAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The clicked view v is ignored; the toast's context comes from the view passed to the
        // constructor.
        Toast.makeText(view.getContext(),
                Localizer.getLocalized("CANDY_EXPIRED", R.string.CANDY_EXPIRED),
                Toast.LENGTH_SHORT)
                .show();
    }
}
