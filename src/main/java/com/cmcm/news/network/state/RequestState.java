/*
 * Mutable holder for a request's listeners, progress and finished flag, with no logic or locking.
 */
package com.cmcm.news.network.state;

import com.cmcm.news.net.callback.ProgressListener;
import com.cmcm.news.net.callback.StatusListener;

public class RequestState {
    public StatusListener listener;
    public ProgressListener source;
    public boolean finished;
    public int progress;
}
