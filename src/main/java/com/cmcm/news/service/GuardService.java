/*
 * Started service whose only work is to start PermanentService on each start command.
 */
package com.cmcm.news.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps PermanentService running: each start of this service starts it again.
 */
public class GuardService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, GuardService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PermanentService.start(this);
        // START_STICKY has the system recreate this service after killing it, which starts
        // PermanentService again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
