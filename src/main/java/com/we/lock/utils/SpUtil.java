/*
 * Wraps the "app_lock" shared preferences behind one instance; init must run before any getter or
 * setter, because prefs stays null until then.
 */
package com.we.lock.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app lock's settings.
 */
public class SpUtil {

    private static final String PREFS_NAME = "app_lock";
    private static final String APP_LOCK_STATE = "app_lock_state";

    private static final SpUtil instance = new SpUtil();

    private SharedPreferences prefs;

    public static SpUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean isAppLockEnable() {
        return getBoolean(APP_LOCK_STATE, false);
    }

    public void setAppLockEnable(boolean enable) {
        // apply writes to disk in the background, while the in-memory value that isAppLockEnable
        // reads changes at once.
        prefs.edit().putBoolean(APP_LOCK_STATE, enable).apply();
    }
}
