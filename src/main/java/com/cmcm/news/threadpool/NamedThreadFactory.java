/*
 * Names each new thread with the owner's name plus a counter, for example HttpThreadUtils-0 and
 * then HttpThreadUtils-1; synchronized keeps the numbers unique.
 */
package com.cmcm.news.threadpool;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {

    final PriorityExecutor owner;
    int counter;

    NamedThreadFactory(PriorityExecutor owner) {
        this.owner = owner;
        this.counter = 0;
    }

    @Override
    public synchronized Thread newThread(Runnable runnable) {
        String name = this.owner.name + this.counter++;
        return new Thread(runnable, name);
    }
}
