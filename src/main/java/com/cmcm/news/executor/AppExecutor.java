/*
 * Runs tasks on one shared pool of five threads; extra tasks wait in the pool's queue until a
 * thread is free.
 */
package com.cmcm.news.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutor {
    private Executor executor;
    public AppExecutor(){
        executor = Executors.newFixedThreadPool(5);
    }

    public static AppExecutor getInstance(){
        return AppExecutorHolder.instance;
    }

    public static void execute(Runnable command){
        getInstance().executor.execute(command);
    }
}
