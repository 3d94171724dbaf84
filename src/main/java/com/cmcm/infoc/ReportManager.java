/*
 * Holds the application context and lazily builds one shared Reporter. init must run before
 * getReporter, which takes the debug flag in effect at that moment.
 */
package com.cmcm.infoc;

import android.content.Context;

public class ReportManager {

    private static Context appContext;
    private static Reporter reporter;

    public static void init(Context context, ReportLogger logger, boolean debug) {
        appContext = context.getApplicationContext();
        InfocSwitches.debug = debug;
        ReportLog.setLogger(logger);
    }

    public static synchronized Reporter getReporter() {
        if (reporter == null) {
            reporter = new Reporter(appContext, InfocSwitches.debug);
        }
        return reporter;
    }

}
