/*
 * Binds a text-only news row. It adds no views or logic of its own, so construction and binding
 * are handled by the base view holder and bindData only forwards to it.
 */
package com.cmcm.news;

import android.view.View;

import com.cmcm.news.detail.NewsItem;

final class TextViewHolder extends BaseNewsViewHolder {

    /*--------------------------------------------------------------------------------*/
    // Constructors
    /*--------------------------------------------------------------------------------*/

    public TextViewHolder(View itemView) {
        super(itemView);
    }

    /*--------------------------------------------------------------------------------*/
    // Override Methods
    /*--------------------------------------------------------------------------------*/

    @Override
    void bindData(int position, NewsItem item) {
        super.bindData(position, item);
    }
}
