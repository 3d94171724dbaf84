/*
 * Runs on the reporter's executor after a flush. It waits for each captured sender pass to finish,
 * printing any failure without passing it on, then logs and runs the caller's callback.
 */
package com.cmcm.infoc;

import java.util.concurrent.Future;

class FlushTask implements Runnable {

    final Reporter reporter;
    final Future[] futures;
    final Runnable callback;

    FlushTask(Reporter reporter, Future[] futures, Runnable callback) {
        this.reporter = reporter;
        this.futures = futures;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (Future future : futures) {
            if (future != null) {
                try {
                    future.get();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        ReportLog.debug("Reporter", "flush done! " + reporter.toString());
        callback.run();
    }
}
