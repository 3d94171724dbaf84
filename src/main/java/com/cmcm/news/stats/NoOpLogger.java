/*
 * Implements ReportLogger with empty bodies, so every info, warning, error, debug and notice call
 * is discarded, including any Throwable passed in.
 */
package com.cmcm.news.stats;

import com.cmcm.infoc.ReportLogger;

public class NoOpLogger implements ReportLogger {

    @Override
    public void info(String tag, String str) {

    }

    @Override
    public void warning(String tag, String str) {

    }

    @Override
    public void error(String tag, String msg, Throwable error) {

    }

    @Override
    public void debug(String tag, String str) {

    }

    @Override
    public void notice(String tag, String str) {

    }
}
