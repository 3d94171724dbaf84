/*
 * Holds the shared AppExecutor, created when this class first initializes.
 */
package com.cmcm.news.executor;

class AppExecutorHolder {
    static AppExecutor instance = new AppExecutor();
}
