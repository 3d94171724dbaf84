/*
 * Drives candy reloads for CandyActivity. loadCandies queues a LoadCandiesTask on AppExecutor,
 * which fetches groups off the calling thread and posts a result code back through the
 * WeakHandler; onMessage turns each code into an activity callback. setActivity must run before
 * refresh is called or any message arrives, because activity is used without a null check. The
 * constructor also registers this instance with CandyRepository through setFeed.
 */
package com.cmcm.news.candy2;

import android.content.Context;
import android.os.Message;

import com.cmcm.news.rating.cache.CandyRepository;
import com.cmcm.news.executor.AppExecutor;
import com.cmcm.news.handler.MessageListener;
import com.cmcm.news.handler.WeakHandler;
import com.cmcm.news.ui.CandyActivity;

import java.util.List;

public class CandyRefresher implements MessageListener {

    private final Context context;
    final WeakHandler handler;
    private CandyActivity activity;

    public CandyRefresher(Context context) {
        this.context = context;
        this.handler = new WeakHandler(this);
        CandyRepository.getInstance().setFeed(this);
    }

    public void setActivity(CandyActivity activity) {
        this.activity = activity;
    }

    public void refresh() {
        activity.onRefresh();
    }

    public void onPause() {

    }

    public void refreshSilently() {
        loadCandies(false);
    }

    public void refreshWithSpinner() {
        loadCandies(true);
    }

    private void loadCandies(boolean showLoading) {
        AppExecutor.execute(new LoadCandiesTask(this, showLoading));
    }

    /**
     * Without a spinner it returns the repository's getCandyCards result; with one it calls
     * fetchCards.
     */
    final List<CandyGroup> fetchCandies(boolean showLoading) {
        if (!showLoading) {
            return CandyRepository.getInstance().getCandyCards();
        } else {
            return CandyRepository.getInstance().fetchCards();
        }
    }

    public void requestRefresh() {
        Message msg = Message.obtain();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    @Override
    public void onMessage(Message msg) {
        // Code 1 comes from requestRefresh or a null fetch with spinner, and code 2 from a null
        // fetch without one. Codes 3 and 4 both pass the fetched list with the same flags. Code 5
        // carries a Boolean for onWalletRefreshComplete.
        switch (msg.what) {
            case 1:
                activity.onRefreshComplete(false, true, null);
                break;
            case 2:
                activity.onRefreshComplete(false, false, null);
                break;
            case 3:
                //noinspection unchecked
                activity.onRefreshComplete(true, true, (List<CandyGroup>) msg.obj);
                break;
            case 4:
                //noinspection unchecked
                activity.onRefreshComplete(true, true, (List<CandyGroup>) msg.obj);
                break;
            case 5:
                activity.onWalletRefreshComplete((Boolean) msg.obj);
                break;
        }
    }

}
