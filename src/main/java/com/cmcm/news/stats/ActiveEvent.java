/*
 * Builds the blockchainnews_active report; setPackage returns this for chaining, and onPostReport
 * resets the package value to an empty string.
 */
package com.cmcm.news.stats;

import com.cmcm.infoc.BaseReport;

public class ActiveEvent extends BaseReport {
    public ActiveEvent() {
        super("blockchainnews_active");
    }

    public ActiveEvent setPackage(String pkg) {
        putNonNull("package", pkg);
        return this;
    }

    @Override
    public void onPostReport() {
        setPackage("");
    }
}
