/*
 * Runnable that calls requestNewsFeed with false on the news fragment it was given.
 */
package com.cmcm.news;

class NewsFeedRefreshTask implements Runnable {
    final NewsFragment fragment;

    NewsFeedRefreshTask(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestNewsFeed(false);
    }
}
