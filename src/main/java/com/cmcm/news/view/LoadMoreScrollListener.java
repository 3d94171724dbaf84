/*
 * Turns a LoadMoreRecyclerView's scrolling into ScrollStateListener events. onScrolled keeps atTop
 * as the last clear scroll direction and fires onScrollUp or onScrollDown only when that direction
 * flips. onScrollStateChanged forwards every state and, when the list is idle or dragging, checks
 * for the top after an upward scroll, or for the middle and bottom after a downward one. The list
 * is held through a SoftReference, so each callback returns early once the reference is cleared.
 */
package com.cmcm.news.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.lang.ref.SoftReference;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    SoftReference<LoadMoreRecyclerView> listRef;

    //上滚后为true，下滚后为false
    boolean atTop = true;
    int scrollDistance = 0;

    public LoadMoreScrollListener(LoadMoreRecyclerView list) {
        listRef = new SoftReference<>(list);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LoadMoreRecyclerView list = listRef.get();
        if (list == null) {
            return;
        }
        ScrollStateListener listener = list.getLoadMoreListener();
        if (listener != null) {
            listener.scrollStateChange(newState);
        }
        // State changes are still forwarded for an empty list, but the position checks need at
        // least one child.
        if (list.getChildCount() <= 0) {
            return;
        }

        // Settling is ignored; only the idle and dragging states run the position checks.
        if (newState != RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
            return;
        }

        if (listener == null) {
            return;
        }
        RecyclerView.LayoutManager layoutMgr = list.getLayoutManager();
        if (layoutMgr == null) {
            return;
        }

        if (atTop) {
            //判断是否处于顶部
            if (isAtTop(layoutMgr)) {
                listener.reachTop();
            }
        } else {
            //判读列表是否滚动超过中间
            if (isPastMiddle(list)) {
                listener.reachMiddle();
            }

            //判断列表是否滚动到底部
            if (isAtBottom(list)) {
                listener.reachBottom();
            }
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LoadMoreRecyclerView list = listRef.get();
        if (list == null || list.getChildCount() <= 0) {
            return;
        }
        ScrollStateListener listener = list.getLoadMoreListener();
        if (listener == null) {
            return;
        }
        scrollDistance += dy;
        //排除小于3码的数据移动
        if (dy < -3) {
            if (!atTop) {
                listener.onScrollUp();
                atTop = true;
            }
        } else if (dy > 3) {
            if (atTop) {
                listener.onScrollDown();
                atTop = false;
            }
        }
    }

    public boolean isAtBottom(RecyclerView list) {
        if (list == null) {
            return false;
        }

        //判断列表是否滚动到列表的底部了.

        return (list.computeVerticalScrollExtent() + list.computeVerticalScrollOffset()) >= list.computeVerticalScrollRange();
    }

    private static boolean isAtTop(RecyclerView.LayoutManager layoutMgr) {
        if (layoutMgr instanceof LinearLayoutManager) {
            // Only a LinearLayoutManager can report the top, and position 0 means the first item
            // is wholly in view. Any other layout manager never reaches the top.
            int pos = ((LinearLayoutManager) layoutMgr).findFirstCompletelyVisibleItemPosition();
            return pos == 0;
        }
        return false;
    }

    public boolean isPastMiddle(RecyclerView list) {
        if (list == null) {
            return false;
        }
        //判断列表是否滚动超过一半了.

        return (list.computeVerticalScrollExtent() + list.computeVerticalScrollOffset()) >= list.computeVerticalScrollRange() / 2;
    }
}
