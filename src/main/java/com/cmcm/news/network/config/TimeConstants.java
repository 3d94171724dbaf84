/*
 * Fixes milliseconds as the unit for timeout values here.
 */
package com.cmcm.news.network.config;

import java.util.concurrent.TimeUnit;

/**
 * Time constants
 */
public class TimeConstants {
    public static final TimeUnit DEFAULT_UNIT = TimeUnit.MILLISECONDS;


}
