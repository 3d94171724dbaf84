/*
 * Footer row of the news list. It shows a spinner while more items load, a retry prompt after a
 * failure, or a no-more notice. The state comes from the position field of the item bound to it,
 * which NewsListAdapter sets.
 */
package com.cmcm.news;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.detail.NewsItem;
import com.cmcm.news.view.LoadingDrawable;

public class LoadMoreViewHolder extends BaseNewsViewHolder {
    View.OnClickListener retryListener;

    private ProgressBar loadMoreProgress;
    TextView loadMoreTips;

    public LoadMoreViewHolder(View parent) {
        super(parent);
        loadMoreProgress = parent.findViewById(R.id.loadmore_progress);
        loadMoreProgress.setIndeterminateDrawable(
                new LoadingDrawable(loadMoreProgress.getContext(), 3));
        loadMoreTips = parent.findViewById(R.id.loadmore_tips);
    }

    @Override
    boolean isLoadMoreItem() {
        return true;
    }

    @Override
    void bindData(int position, NewsItem item) {
        // Any other position value changes nothing, so the footer keeps its previous state.
        super.bindData(position, item);
        // 0: loading, 1: failed, 2: nothing more to load
        if (item.position == 0) {
            if (loadMoreProgress.getVisibility() != View.VISIBLE) {
                loadMoreProgress.setVisibility(View.VISIBLE);
            }
            loadMoreTips.setVisibility(View.GONE);
        }
        if (item.position == 2) {
            showNoMoreTips();
        }
        if (item.position == 1) {
            showRetryTips();
        }
    }

    private void showNoMoreTips() {
        if (loadMoreProgress.getVisibility() == View.VISIBLE) {
            loadMoreProgress.setVisibility(View.GONE);
        }
        if (loadMoreTips.getVisibility() != View.VISIBLE) {
            loadMoreTips.setVisibility(View.VISIBLE);
        }
        loadMoreTips.setText(R.string.load_more_no);
    }

    private void showRetryTips() {
        if (loadMoreProgress.getVisibility() == View.VISIBLE) {
            loadMoreProgress.setVisibility(View.GONE);
        }
        if (loadMoreTips.getVisibility() != View.VISIBLE) {
            loadMoreTips.setVisibility(View.VISIBLE);
        }
        loadMoreTips.setText(R.string.load_fail_retry);
        // A tap on this text hides it and forwards the click to retryListener.
        loadMoreTips.setOnClickListener(new RetryClickListener(this));
    }
}
