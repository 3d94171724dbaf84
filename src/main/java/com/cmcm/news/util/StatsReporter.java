/*
 * Sends click and exposure stats events, each tagged with the fixed channel id that getChannelId
 * returns.
 */
package com.cmcm.news.util;

import com.cmcm.news.stats.ActiveEvent;
import com.cmcm.news.stats.ActiveServiceEvent;

public class StatsReporter {
    public static String getChannelId() {
        return "2";
    }

    public static void reportClick() {
        new ActiveEvent()
                .setPackage(getChannelId())
                .send(true);
    }

    public static void reportExposure() {
        new ActiveServiceEvent()
                .setPackage(getChannelId())
                .report();
    }
}
