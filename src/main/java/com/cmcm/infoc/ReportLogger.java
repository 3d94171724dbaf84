/*
 * Sink for the library's log output at five levels; only error carries a throwable.
 */
package com.cmcm.infoc;

public interface ReportLogger {
    void info(String tag, String s);
    void debug(String tag, String s);
    void notice(String tag, String s);
    void warning(String tag, String s);
    void error(String tag, String s, Throwable e);
}
