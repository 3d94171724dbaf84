/*
 * RecyclerView whose constructors all end in initListeners, which installs a
 * LoadMoreScrollListener through the overridden addOnScrollListener.
 */
package com.cmcm.news.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that keeps the last scroll and item touch listeners added, plus a load-more listener
 * for other code to fetch.
 */
public class LoadMoreRecyclerView extends RecyclerView {
    /**
     * Most recent listener passed in; the framework still keeps every listener that was added.
     */
    private OnScrollListener scrollListener;
    private ScrollStateListener loadMoreListener;
    private OnItemTouchListener itemTouchListener;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    private void initListeners() {
        // Goes through the override, so scrollListener holds this listener until another one is
        // added.
        this.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public void addOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
        super.addOnScrollListener(listener);
    }

    @Override
    public void addOnItemTouchListener(OnItemTouchListener listener) {
        // Stored after registration; each call replaces the stored listener.
        super.addOnItemTouchListener(listener);
        this.itemTouchListener = listener;
    }

    /**
     * Replaces the stored listener; passing null clears it.
     */
    public void setLoadMoreListener(ScrollStateListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public ScrollStateListener getLoadMoreListener() {
        return loadMoreListener;
    }

}
