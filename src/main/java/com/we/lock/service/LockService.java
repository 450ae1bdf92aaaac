package com.we.lock.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.we.lock.utils.SpUtil;
import com.we.utils.log.Logger;

/**
 * Runs while app lock is on and stops itself once it is turned off.
 */
public class LockService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {

    private SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(SpUtil.PREFS_NAME, MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (SpUtil.APP_LOCK_STATE.equals(key) && !SpUtil.getInstance().isAppLockEnable()) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
