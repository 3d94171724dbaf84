/*
 * Bare RecyclerView holder that only wraps the item view and adds no view lookups.
 */
package com.cmcm.news.candy2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CandyViewHolder extends RecyclerView.ViewHolder {
    public CandyViewHolder(View itemView) {
        super(itemView);
    }
}
