/*
 * RecyclerView adapter that flattens candy groups into one list of rows, each remembering its
 * index and whether its offer still runs. updateGroups rebuilds that list and redraws everything.
 * onBindViewHolder fills a row's logo and text and picks its click listener from the identifier
 * and the enabled flag. The RecyclerView is kept so a rebuild can scroll back to the top.
 */
package com.cmcm.news.candy;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.candy.bean.CandyItem;
import com.cmcm.news.candy2.CandyGroup;
import com.cmcm.news.candy2.CandyViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per candy of the groups, in group order. A tap opens the candy's detail; an expired
 * candy shows a notice instead, and one without an identifier does nothing.
 */
public class CandyAdapter extends RecyclerView.Adapter<CandyViewHolder> {

    private final RecyclerView recyclerView;
    private final List<CandyValue<CandyItem>> rows = new ArrayList<>();

    public CandyAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Replaces every row and scrolls back to the first. A candy is enabled while its offer runs.
     */
    public void updateGroups(List<CandyGroup> groups) {
        rows.clear();
        // Timelines are compared in seconds, so the current time is divided down from
        // milliseconds.
        long now = System.currentTimeMillis() / 1000;
        for (CandyGroup group : groups) {
            // A group without an item list adds no rows instead of failing.
            if (group.getGroups() == null) {
                continue;
            }
            for (CandyItem item : group.getGroups()) {
                // rows.size() before the add is the row's index in the flat list, counting across
                // all groups.
                CandyValue<CandyItem> row = new CandyValue<>(this, rows.size(), item);
                // A timeline of zero or less means no end date. Otherwise the offer runs until
                // that second: with now at 1000, a timeline of 1200 is enabled and 900 is not.
                row.enabled = item.getTimeline() <= 0 || item.getTimeline() > now;
                rows.add(row);
            }
        }
        notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     * A finished wallet refresh redraws the rows; a failed or unknown one changes nothing.
     */
    public void onWalletRefresh(Boolean success) {
        if (Boolean.TRUE.equals(success)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public CandyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CandyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_candy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CandyViewHolder holder, int position) {
        // Rows hold their enabled flag from the last updateGroups, so an offer ending later stays
        // enabled until the next rebuild.
        CandyValue<CandyItem> row = rows.get(position);
        CandyItem item = row.value;
        View view = holder.itemView;
        ImageView logo = view.findViewById(R.id.candy_item_logo);
        Glide.with(view.getContext()).load(item.getLogoUrl()).into(logo);
        ((TextView) view.findViewById(R.id.candy_item_symbol)).setText(item.getSymbol());
        ((TextView) view.findViewById(R.id.candy_item_industry)).setText(item.getIndustry());
        ((TextView) view.findViewById(R.id.candy_item_price)).setText(item.getEstimatePrice());
        // The identifier is checked before expiry, so a candy without one stays inert even when it
        // has expired.
        if (TextUtils.isEmpty(item.getIdentifier())) {
            view.setOnClickListener(new CandyNoopClickListener(this));
        } else if (!row.enabled) {
            view.setOnClickListener(new CandyExpiredClickListener(this, view));
        } else {
            view.setOnClickListener(new CandyDetailClickListener(this, item, view));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
