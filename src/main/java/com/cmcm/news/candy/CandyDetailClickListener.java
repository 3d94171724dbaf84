/*
 * Opens CandyDetailActivity for one candy item when clicked, passing the item's identifier as the
 * "id" extra.
 */
package com.cmcm.news.candy;

import android.content.Intent;
import android.view.View;

import com.cmcm.news.candy.bean.CandyItem;
import com.cmcm.news.ui.activity.CandyDetailActivity;

class CandyDetailClickListener implements View.OnClickListener {
    final CandyItem data;
    final View view;
    final CandyAdapter adapter;

    CandyDetailClickListener(CandyAdapter adapter, CandyItem data, View view) {
        this.adapter = adapter;
        this.data = data;
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.putExtra("id", data.getIdentifier());
        // Uses the context of the view given at construction, not the clicked view v, to build and
        // start the activity.
        intent.setClass(view.getContext(), CandyDetailActivity.class);
        view.getContext().startActivity(intent);
    }
}
