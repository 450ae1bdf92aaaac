/*
 * Moves the building of the app list off the main thread: IntentService calls onHandleIntent on
 * its worker thread and stops itself once the queued intents are handled.
 */
package com.we.lock.service;

import android.app.IntentService;
import android.content.Intent;

import com.we.lock.mvp.m.LockMainModel;

/**
 * Loads the lockable apps on its worker thread.
 */
public class LoadAppListService extends IntentService {

    public LoadAppListService() {
        super("LoadAppListService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LockMainModel.getInstance(this).loadAppInfo();
    }
}
