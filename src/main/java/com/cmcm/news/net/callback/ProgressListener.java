package com.cmcm.news.net.callback;

/**
 * 进度监听
 */
public interface ProgressListener {
    /**
     * 传送当前进度和总进度
     */
    void onProgress(long progress, long max);

    /**
     * 完成监听
     */
    void onFinish();
}
