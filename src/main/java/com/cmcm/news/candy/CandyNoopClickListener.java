/*
 * Click listener whose click does nothing; it only holds its adapter.
 */
package com.cmcm.news.candy;

import android.view.View;

class CandyNoopClickListener implements View.OnClickListener {
    final CandyAdapter adapter;

    CandyNoopClickListener(CandyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
