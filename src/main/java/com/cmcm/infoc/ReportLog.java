/*
 * Static front for a single pluggable logger. Every call does nothing until setLogger installs
 * one, and setLogger(null) silences logging again.
 */
package com.cmcm.infoc;

public class ReportLog {
    private static ReportLogger logger;

    public static void setLogger(ReportLogger logger) {
        ReportLog.logger = logger;
    }

    public static void info(String tag, String s) {
        if (logger != null) logger.info(tag, s);
    }

    public static void debug(String tag, String s) {
        if (logger != null) logger.debug(tag, s);
    }

    public static void notice(String tag, String s) {
        if (logger != null) logger.notice(tag, s);
    }

    public static void warning(String tag, String s) {
        if (logger != null) logger.warning(tag, s);
    }

    public static void error(String tag, String s, Throwable e) {
        if (logger != null) logger.error(tag, s, e);
    }
}
