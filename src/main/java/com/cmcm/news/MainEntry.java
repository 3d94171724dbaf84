/*
 * An application class that stores itself in a static field from its constructor, so getAppContext
 * and getInstance reach it from anywhere. onCreate records the start time, applies the theme,
 * initializes the task runner and report helper, and sends a common report. It then starts the
 * permanent service.
 */
package com.cmcm.news;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;

import com.cmcm.news.service.PermanentService;
import com.cmcm.news.stats.AppDeviceInfo;
import com.cmcm.news.stats.NoOpLogger;
import com.cmcm.report.ReportHelper;

public class MainEntry extends MultiDexApplication {
    private static MainEntry instance = null;

    /**
     * Throws NullPointerException if called before the application object is constructed, because
     * instance is still null then.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public MainEntry() {
        instance = this;
    }

    public static MainEntry getInstance(){
        return instance;
    }

    public static long startTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();
        NewsCategoryManager.getInstance().applyTheme(this, true);
        com.cmcm.news.util.TaskRunner.init();
        ReportHelper.init(this, new AppDeviceInfo(), new NoOpLogger(), false);
        ReportHelper.reportCommon(this);
        PermanentService.start(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public long getStartTime() {
        return startTime;
    }

}
