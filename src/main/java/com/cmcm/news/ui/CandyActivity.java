/*
 * A fragment shows candy groups in a swipe-to-refresh list, along with a network tip and an error
 * view. onCreateView binds the views, builds a CandyAdapter and registers the fragment with a
 * CandyRefresher. After that, the presenter is driven by onResume, onPause, swipes and clicks on
 * the error view. onRefreshComplete, updateNetworkState and onWalletRefreshComplete push results
 * back into the views. All of these paths share the spinner state of mRefreshLayout, so each one
 * checks isRefreshing before changing it.
 */
package com.cmcm.news.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.candy.CandyAdapter;
import com.cmcm.news.candy2.CandyGroup;
import com.cmcm.news.candy2.CandyRefresher;
import com.cmcm.news.network.util.HttpUtils;
import com.cmcm.news.view.TextTipView;

import java.util.List;

public class CandyActivity extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private CandyAdapter mAdapter;
    private TextTipView mNetWorkTip;

    private View mWebError;
    private CandyRefresher mPresenter;
    private Context mContext;

    /**
     * Last network state recorded by updateNetworkState. It starts false, so the first available
     * report starts a spinner refresh.
     */
    private boolean isOldNetAvailable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mPresenter = new CandyRefresher(mContext);
        View parent = LayoutInflater.from(mContext).inflate(R.layout.fragment_air_drop, null);
        mRefreshLayout = (SwipeRefreshLayout) parent.findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) parent.findViewById(R.id.recycler_view);
        mNetWorkTip = (TextTipView) parent.findViewById(R.id.no_network_tv);
        mWebError = parent.findViewById(R.id.web_error);
        // The error view also works as a retry button: a click runs the same path as a swipe.
        mWebError.setOnClickListener(new RefreshClickListener(this));

        initRecyclerView();
        // Registered only after every view field is set, so any callback from the presenter into
        // this fragment finds the views bound.
        mPresenter.setActivity(this);
        return parent;
    }

    private void initData() {
        if (mPresenter != null) {
            mPresenter.refreshSilently();
            if (HttpUtils.isNetworkAvailable(mContext)) {
                mRefreshLayout.setRefreshing(true);
                mPresenter.refreshWithSpinner();
            }
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CandyAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPresenter is null only before onCreateView has run, so an early resume does nothing.
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }

        // Clears the spinner so it is not left showing while the fragment is paused.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

    }

    public void onRefreshComplete(boolean isNetworkAvailable, boolean isCacheAvailable, List<CandyGroup> groups) {
        // The error view is hidden first, so it ends up visible only when a source was available
        // but returned no groups. When neither network nor cache is available, the list is left
        // unchanged and no error is shown.
        mWebError.setVisibility(View.GONE);
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (isNetworkAvailable || isCacheAvailable) {
            if (groups == null || groups.isEmpty()) {
                mWebError.setVisibility(View.VISIBLE);
            } else {
                mAdapter.updateGroups(groups);
            }
        }
    }

    /**
     * When the network is up, hides the tip. If the last recorded state was not available, it also
     * shows the spinner and starts a spinner refresh. An unavailable report changes nothing,
     * including the recorded state.
     */
    public void updateNetworkState(boolean isNetAvailable) {
        if (isNetAvailable) {
            mNetWorkTip.fadeOut();
            if (!this.isOldNetAvailable) {
                if (isNetAvailable) {
                    if (!mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(true);
                    }
                    mPresenter.refreshWithSpinner();
                }
            }
            this.isOldNetAvailable = isNetAvailable;
        }
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            // Without a network, the spinner is stopped and only a silent refresh runs. With a
            // network, the spinner is shown and both kinds of refresh start, the silent one first.
            if (!HttpUtils.isNetworkAvailable(mContext)) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                mPresenter.refreshSilently();
            } else {
                if (!mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(true);
                }
                mPresenter.refreshSilently();
                mPresenter.refreshWithSpinner();
            }
        }
    }

    /**
     * Passes the wallet result to the adapter unchanged; success is a boxed Boolean, so it may be
     * null.
     */
    public void onWalletRefreshComplete(Boolean success) {
        mAdapter.onWalletRefresh(success);
    }
}
