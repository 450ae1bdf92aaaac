package com.we.lock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.we.lock.utils.SpUtil;
import com.we.utils.log.Logger;

/**
 * Runs while app lock is on; started when it is off, it stops itself.
 */
public class LockService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!SpUtil.getInstance().isAppLockEnable()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        Logger.log("LockService", "app lock on");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
