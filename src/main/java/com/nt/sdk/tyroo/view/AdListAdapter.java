/*
 * Supplies one card view per offer in an AdResponse to a list or grid, with the owning AdWallView
 * building each card, its click listener and the visible-item refresh. setItems replaces the whole
 * response and asks the list to redraw. Count and view-type count both read the response's success
 * flag, so a failed response shows no cards.
 */
package com.nt.sdk.tyroo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.nt.sdk.tyroo.image.ImageLoader;
import com.nt.sdk.tyroo.model.AdResponse;

public class AdListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Null until setItems runs, and getCount reads it without a check, so setItems must come
     * before the list first queries the adapter.
     */
    private AdResponse items;
    private Context context;
    private LayoutInflater inflater;
    ImageLoader imageLoader;
 final AdWallView adView;

    protected AdListAdapter(AdWallView adView, Context context) {
        this.adView = adView;
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader=new ImageLoader(this.context);
    }

    public void setItems(AdResponse adResponse)
    {
        items=adResponse;
        notifyDataSetChanged();
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // A list needs at least one view type, even with no offers to show.
        return Math.max(1, items.isSuccess()?items.getAds().size():0);

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       final View view;


        // Offer type "product" in any letter case gets the compact card; every other type gets the
        // list card.
        if(items.getAds().get(position).getOfferType().equalsIgnoreCase("product")) {
            view = this.adView.buildCompactCard(items.getAds().get(position));
            view.setOnClickListener(this.adView.createItemClickListener(context, position));
            this.adView.refreshVisibleItems(items, this.adView.gridView);
        }
        else{
            this.adView.refreshVisibleItems(items, this.adView.gridView);
            view = this.adView.buildListCard(items.getAds().get(position));
            view.setOnClickListener(this.adView.createItemClickListener(context, position));
        }
        return view;
    }

    @Override
    public int getCount() {
        // A successful response with 5 ads yields 5; an unsuccessful one yields 0, so getView is
        // never asked for a position.
        return items.isSuccess() ? items.getAds().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
