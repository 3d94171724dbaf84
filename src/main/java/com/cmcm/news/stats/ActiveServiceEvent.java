/*
 * Same shape as the active event but named blockchainnews_active_service: setPackage returns this
 * for chaining, and onPostReport resets package to an empty string.
 */
package com.cmcm.news.stats;

import com.cmcm.infoc.BaseReport;

public class ActiveServiceEvent extends BaseReport {

    public ActiveServiceEvent() {
        super("blockchainnews_active_service");
    }

    public ActiveServiceEvent setPackage(String pkg) {
        putNonNull("package", pkg);
        return this;
    }

    @Override
    public void onPostReport() {
        setPackage("");
    }
}
