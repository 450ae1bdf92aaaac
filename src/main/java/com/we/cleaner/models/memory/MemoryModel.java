package com.we.cleaner.models.memory;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's memory figures, from ActivityManager.
 */
public class MemoryModel {

    public static final MemoryModel instance = new MemoryModel();

    private ActivityManager activityManager;

    /** Memory freed by the last boost, in KB. */
    public long lastFreedMemory;

    public void init(Context context) {
        activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Available memory in bytes. */
    public long getAvailableMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info.availMem;
    }
}
