/*
 * Shows one category's news feed in a pull-to-refresh list that loads more at the bottom and
 * offers a retry screen on failure. newInstance stores the category in the arguments; onCreateView
 * reads it, builds the views, applies the theme colors and posts the first load as a task.
 * requestNewsFeed subscribes to the feed with success and error consumers that run on the main
 * thread. Their disposables gather in mDisposable, which onDestroy disposes before resetting the
 * flags and marking the fragment dirty. The package-private show and hide helpers let those
 * consumers switch between the list, the spinner, the retry view and the load-more footer.
 */
package com.cmcm.news;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.detail.TopBuzzFeed;
import com.cmcm.news.util.GradientUtil;
import com.cmcm.news.util.InflaterUtil;
import com.cmcm.news.util.IntentUtils;
import com.cmcm.news.util.ScreenUtil;
import com.cmcm.news.view.LoadMoreRecyclerView;
import com.cmcm.news.view.ScrollStateListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class NewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ScrollStateListener {

    private static final String CATEGORY = "category";
    private NewsCategory mCategory;

    private SwipeRefreshLayout mSwipeLayout;
    LoadMoreRecyclerView mNewsListView;
    private ImageView mNewsRetryIcon;
    private TextView mNewsRetryTip;
    private TextView mRetryButton;
    private View mRetryView;
    NewsListAdapter mNewsAdapter;

    /**
     * Starts true and is set back to true on a retry and in onDestroy; the two flags below start
     * false and onDestroy clears them.
     */
    AtomicBoolean mFirstRequestFlag = new AtomicBoolean(true);
    AtomicBoolean mRequestForRetryFlag = new AtomicBoolean(false);
    AtomicBoolean mRequestFlag = new AtomicBoolean(false);
    AtomicLong mStartTime = new AtomicLong(0);

    private CompositeDisposable mDisposable;
    /**
     * True from onDestroy until the next onCreateView; while it is true, updateTheme returns at
     * once.
     */
    private AtomicBoolean mIsDirty = new AtomicBoolean(false);

    public static NewsFragment newInstance(NewsCategory category) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putSerializable(CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Cleared first so that updateTheme below runs for the newly created view.
        mIsDirty.set(false);
        LayoutInflater newInflater = InflaterUtil.getInflater(container.getContext(), inflater);
        mCategory = (NewsCategory) getArguments().getSerializable(CATEGORY);
        // Inflated with a null parent, so the root's layout params are not resolved against
        // container.
        View view = newInflater.inflate(R.layout.news_layout, null);

        initView(view);
        updateTheme();

        // The first load goes through TaskRunner with a zero delay instead of calling
        // requestNewsFeed directly.
        requestData();
        return view;
    }

    private void initView(View view) {
        ThemeColors themeColors = NewsCategoryManager.getInstance().getThemeColors();

        mNewsListView = (LoadMoreRecyclerView) view.findViewById(R.id.news_list);
        mNewsListView.setLoadMoreListener(this);
        mNewsListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mNewsListView.addItemDecoration(new ItemDividerDecoration(themeColors.dividerColor));
        mNewsAdapter = new NewsListAdapter();
        // Load-more is turned on only when the category manager holds a saved state.
        boolean fromNotify = NewsCategoryManager.getInstance().getSavedState() != null;
        mNewsAdapter.setLoadMoreEnabled(fromNotify);
        // The adapter gets this fragment as its retry listener; onClick answers the loadmore_tips
        // id with an append request.
        mNewsAdapter.retryListener = this;
        mNewsListView.setAdapter(mNewsAdapter);

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        mSwipeLayout.setRefreshing(true); // first loading, show the loading circle
        mSwipeLayout.setOnRefreshListener(this);

        mRetryView = view.findViewById(R.id.retry_layout);
        mNewsRetryIcon = (ImageView) view.findViewById(R.id.retry_icon);
        mRetryButton = (TextView) view.findViewById(R.id.retry_btn);
        mRetryButton.setOnClickListener(this);
        mNewsRetryTip = (TextView) view.findViewById(R.id.retry_tip);
    }

    /**
     * Returns without doing anything once the fragment has been destroyed, or before initView has
     * created the list.
     */
    public void updateTheme() {
        if (mIsDirty.get()) return;
        if (mNewsListView == null) return;

        ThemeColors themeColors = NewsCategoryManager.getInstance().getThemeColors();
        if (mNewsListView != null) {
            LinearLayoutManager lm = (LinearLayoutManager) mNewsListView.getLayoutManager();
            final int index = lm.findFirstCompletelyVisibleItemPosition();
            long delay = 0;
            // A nonzero index delays the refresh task by 50 ms, after scrolling to the top.
            if (index != 0) {
                mNewsListView.scrollToPosition(0);
                delay = 50;
            }
            // IndicatorRefreshTask runs on the list's message queue after the delay, with the
            // layout manager and the current colors.
            mNewsListView.postDelayed(new IndicatorRefreshTask(this, lm, themeColors), delay);
        }

        if (mSwipeLayout != null) {
            mSwipeLayout.setColorSchemeColors(themeColors.titleColor);
            // On a day theme the spinner background uses the theme background; otherwise it uses
            // scaleColor(background, 0.8).
            mSwipeLayout.setProgressBackgroundColorSchemeColor(themeColors.isDayTheme ? themeColors.backgroundColor : IntentUtils.scaleColor(themeColors.backgroundColor, 0.8F));
        }
        if (mNewsRetryIcon != null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_news_retry);
            DrawableCompat.setTint(drawable, themeColors.retryColor);
            mNewsRetryIcon.setImageDrawable(drawable);
        }

        if (mRetryButton != null) {
            mRetryButton.setTextColor(themeColors.retryColor);
            Drawable drawable =
                    GradientUtil.createBorderedDrawable(getContext(), Color.TRANSPARENT, themeColors.retryColor, 1,
                            ScreenUtil.dpToPx(20.0F));
            ViewCompat.setBackground(mRetryButton, drawable);
        }

        if (mNewsRetryTip != null) {
            mNewsRetryTip.setTextColor(themeColors.retryColor);
        }
    }


    public NewsCategory getCategory() {
        return mCategory;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels the pending feed subscriptions, so their consumers are not called
        // after destruction. Any exception from dispose is ignored.
        if (mDisposable != null) {
            try {
                mDisposable.dispose();
            } catch (Exception e) {
            }
            mDisposable = null;
        }
        mFirstRequestFlag.set(true);
        mRequestForRetryFlag.set(false);
        mRequestFlag.set(false);
        mIsDirty.set(true);
    }

    private void requestData() {
        com.cmcm.news.util.TaskRunner.post(0, new NewsFeedRefreshTask(this));
    }

    /**
     * Retry shows the spinner and hides the retry view, then reloads from scratch rather than
     * appending. The load-more footer's retry loads the next page again.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retry_btn) {
            // Set back to true so the reload that follows is handled as a first request.
            mFirstRequestFlag.set(true);
            mSwipeLayout.setRefreshing(true); // first loading, show the loading circle
            hideRetryView();
            requestNewsFeed(false);
        } else if (v.getId() == R.id.loadmore_tips) {
            requestNewsFeed(true);
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh reloads without appending; if a fetch is already running, requestNewsFeed
        // only hides the spinner.
        requestNewsFeed(false);
    }


    final void requestNewsFeed(boolean append) {
        // Only one request at a time: later calls return while mRequestFlag is set. The result
        // consumers and onDestroy clear it. A refresh that returns here hides its spinner.
        if (mRequestFlag.get()) {
            if (!append) hideSwipeRefreshView();
            return;
        }
        // Set before the fetch starts, so a reachBottom or a refresh that arrives while it runs is
        // turned away.
        mRequestFlag.set(true);

        if (append && mNewsAdapter != null) {
            mNewsAdapter.setLoadMoreLoading();
        }

        // Needs mCategory, which onCreateView reads. Results are observed on the main thread,
        // where the consumers update the views.
        Disposable d = TopBuzzFeed.getInstance().fetchFeed(append, mCategory.name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsLoadSuccessConsumer(
                                this,
                                append),
                        new NewsLoadErrorConsumer(this, append));

        // Created lazily, both on first use and again after onDestroy has set it to null.
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(d);
    }

    final void showRetryLoadMoreTip() {
        if (mNewsAdapter != null) {
            // Puts the load-more footer into its failed state.
            mNewsAdapter.setLoadMoreFailed();
        }
    }

    final void showContentView() {
        if (mNewsListView != null) {
            if (mNewsListView.getVisibility() != View.VISIBLE) {
                mNewsListView.setVisibility(View.VISIBLE);
            }
        }
    }

    final void hideContentView() {
        if (mNewsListView != null) {
            if (mNewsListView.getVisibility() == View.VISIBLE) {
                mNewsListView.setVisibility(View.GONE);
            }
        }
    }

    final void hideSwipeRefreshView() {
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    final void showRetryView() {
        // Unlike the other helpers, this method and hideRetryView do not check for a null view, so
        // onCreateView must have run first.
        if (mRetryView.getVisibility() != View.VISIBLE) {
            mRetryView.setVisibility(View.VISIBLE);
        }
    }

    final void hideRetryView() {
        if (mRetryView.getVisibility() == View.VISIBLE) {
            mRetryView.setVisibility(View.GONE);
        }
    }

    /**
     * Reaches RecyclerView internals by reflection. If the field or method is missing, the error
     * is printed and the recycled view pool is not cleared.
     */
    final void clearRecyclerViewPool() {
        try {
            Field fRecycler = RecyclerView.class.getDeclaredField("mRecycler");
            fRecycler.setAccessible(true);
            Method mClear = Class.forName(RecyclerView.Recycler.class.getName()).getDeclaredMethod("clear");
            mClear.setAccessible(true);
            // Calls the private clear on this list's own Recycler instance, then also clears the
            // recycled view pool.
            mClear.invoke(fRecycler.get(mNewsListView), new Object[]{});

            mNewsListView.getRecycledViewPool().clear();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reachTop() {
    }

    @Override
    public void reachMiddle() {
    }

    @Override
    public void reachBottom() {
        // Requests the next page; the guard in requestNewsFeed drops the request if a fetch is
        // already running.
        requestNewsFeed(true);
    }


    @Override
    public void onScrollUp() {
    }

    @Override
    public void onScrollDown() {
    }

    @Override
    public void scrollStateChange(int state) {
    }
}
