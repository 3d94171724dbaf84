/*
 * Holder class: the pool is created once, when getInstance first touches this class.
 */
package com.cmcm.news.threadpool;

final class HttpThreadPoolHolder {
    static final HttpThreadPool instance = new HttpThreadPool();
}
