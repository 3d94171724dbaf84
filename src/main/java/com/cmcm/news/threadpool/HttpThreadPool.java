/*
 * Singleton priority pool with three threads whose names start with HttpThreadUtils-.
 */
package com.cmcm.news.threadpool;

public class HttpThreadPool extends PriorityExecutor {
    protected HttpThreadPool() {
        super("HttpThreadUtils-", 3, 3);
    }

    public static HttpThreadPool getInstance() {
        return HttpThreadPoolHolder.instance;
    }

}
