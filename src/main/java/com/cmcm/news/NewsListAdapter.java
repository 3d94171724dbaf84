/*
 * RecyclerView adapter for the news feed. It keeps the feed items followed by one load-more
 * NewsItem, which appendItems always moves to the end. It maps each item's cover mode to a view
 * type and holder class. The fragment switches the footer between loading and failed by changing
 * that item's position field, and only the last row is refreshed.
 */
package com.cmcm.news;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.detail.NewsItem;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ListItem> items;
    /**
     * Created once and reused across setItems and appendItems calls, so the list holds a single
     * footer.
     */
    private NewsItem loadMoreItem;

    private boolean loadMoreEnabled;

    /** Handed to each load-more footer, which calls it when its retry text is tapped. */
    View.OnClickListener retryListener;

    public NewsListAdapter( ) {

    }

    /**
     * Replaces the contents; even an empty list leaves the footer as the only row, so getItemCount
     * returns 1.
     */
    public void setItems(List<ListItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        if (this.items != null && this.items.size() > 0) {
            this.items.clear();
        }

        appendItems(items);
    }

    public void appendItems(List<ListItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        // A null argument throws NullPointerException here, before the footer is touched.
        this.items.addAll(items);

        if (loadMoreItem == null) {
            loadMoreItem = new NewsItem();
        }

        // keep the load-more item at the end of the list
        this.items.remove(loadMoreItem);
        // For example, [a, b, F] plus [c] becomes [a, b, F, c], then [a, b, c, F].
        this.items.add(loadMoreItem);
        notifyDataSetChanged();
    }

    public void setLoadMoreLoading() {
        if (this.items != null && this.items.size() > 0) {
            ListItem item = this.items.get(this.items.size() - 1);
            // Acts only when the last item has cover mode -1000, which getItemViewType maps to the
            // footer; before the first setItems or appendItems it does nothing.
            if (item.getCoverMode() == -1000) {
                ((NewsItem)item).position = 0;
                notifyItemRangeChanged(this.items.size() - 1, 1);
            }
        }
    }

    public void setLoadMoreFailed() {
        if (this.items != null && this.items.size() > 0) {
            ListItem item = this.items.get(this.items.size() - 1);
            if (item.getCoverMode() == -1000) {
                ((NewsItem)item).position = 1;
                notifyItemRangeChanged(this.items.size() - 1, 1);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case -1:
                view = inflater.inflate(R.layout.loadmore_view, parent, false);
                // The retry listener is copied only when the holder is created, so changing
                // retryListener later does not reach footers already built.
                viewHolder = new LoadMoreViewHolder(view);
                ((LoadMoreViewHolder) viewHolder).retryListener = retryListener;
                break;
            case 1:
                view = inflater.inflate(R.layout.layout_buzz_news_item_no_image, parent, false);
                viewHolder = new TextViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.layout_buzz_news_item_big_image, parent, false);
                viewHolder = new BigImageViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.layout_buzz_news_item_three_image, parent, false);
                viewHolder = new ThreeImageViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.layout_buzz_news_item_single_image, parent, false);
                viewHolder = new SingleImageViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        // Every item bound to a BaseNewsViewHolder must be a NewsItem, or the cast below throws
        // ClassCastException.
        if (holder instanceof BaseNewsViewHolder) {
                ((BaseNewsViewHolder)holder).bindData(position, (NewsItem)item);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setItems or appendItems has created the list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ListItem listItem = items.get(position);
        int coverMode = listItem.getCoverMode();
        // cover modes 0..3 map to view types 1..4, the load-more item to -1
        return coverMode == 0 ? 1 :
                coverMode == 1 ? 2 :
                        coverMode == 2 ? 3 :
                                coverMode == 3 ? 4 :
                                        coverMode == -1000 ? -1 :
                                                super.getItemViewType(position);

    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

}
