/*
 * Both methods accept a channel and message and do nothing.
 */
package com.cmcm.news.util;

public class Logger {
    public static void logMessage(String channel, String message) {
    }

    public static void logException(String channel, String message, Throwable throwable) {
    }
}
