/*
 * Started service that sends an exposure report through StatsReporter on every start command.
 */
package com.cmcm.news.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cmcm.news.util.StatsReporter;

/**
 * Long-lived background service: each start reports the service as active. The system restarts it
 * after killing it.
 */
public class PermanentService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, PermanentService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StatsReporter.reportExposure();
        // After a kill, the recreated service runs onStartCommand again, so each restart also
        // reports.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but not bind to it.
        return null;
    }
}
