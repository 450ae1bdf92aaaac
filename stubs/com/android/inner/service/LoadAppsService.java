// Stand-in for the bundled LoadAppsService: nothing to load here; stops itself at once.
package com.android.inner.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LoadAppsService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
