/*
 * Loads config and table schemas away from the calling thread. In debug mode the decoder then
 * receives the loaded tables, which it uses to check failed posts.
 */
package com.cmcm.infoc;

class InitTask implements Runnable {

    final Reporter reporter;

    InitTask(Reporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.config.load(reporter.context);
        reporter.encoder.load(reporter.context);
        if (reporter.decoder != null) {
            reporter.decoder.addTables(reporter.encoder.getTables());
        }
    }
}
