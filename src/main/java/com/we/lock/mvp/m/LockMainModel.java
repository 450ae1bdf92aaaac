/*
 * Keeps one process-wide list of launcher apps that the lock can target. startLoadAppInfo starts
 * LoadAppListService, whose worker thread calls loadAppInfo. That method builds a fresh list and
 * swaps it in whole through the volatile field, so readers of getLockInfoArrayList see either the
 * old list or the complete new one. Until the first load finishes, the list is empty.
 */
package com.we.lock.mvp.m;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.we.lock.service.LoadAppListService;
import com.we.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps that can be locked: every installed app with a launcher entry, other than this one.
 */
public class LockMainModel {

    public static class LockInfo {
        public String packageName;
        public String appName;

        LockInfo(String packageName, String appName) {
            this.packageName = packageName;
            this.appName = appName;
        }
    }

    private static LockMainModel instance;

    private Context context;
    private volatile ArrayList<LockInfo> lockInfos = new ArrayList<>();

    private LockMainModel(Context context) {
        // The application context is held so that this long-lived singleton does not keep an
        // activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized LockMainModel getInstance(Context context) {
        if (instance == null) {
            instance = new LockMainModel(context);
        }
        return instance;
    }

    public ArrayList<LockInfo> getLockInfoArrayList() {
        return lockInfos;
    }

    /** Loads the list in LoadAppListService, off the main thread. */
    public void startLoadAppInfo() {
        context.startService(new Intent(context, LoadAppListService.class));
    }

    /** Runs on a worker thread. */
    public void loadAppInfo() {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> entries = pm.queryIntentActivities(launcher, 0);
        ArrayList<LockInfo> loaded = new ArrayList<>();
        // The launcher query returns one entry per launcher activity, so an app with two such
        // activities would appear twice; seen keeps only its first entry.
        List<String> seen = new ArrayList<>();
        for (ResolveInfo entry : entries) {
            String pkg = entry.activityInfo.packageName;
            if (!pkg.equals(context.getPackageName()) && !seen.contains(pkg)) {
                seen.add(pkg);
                loaded.add(new LockInfo(pkg, String.valueOf(entry.loadLabel(pm))));
            }
        }
        lockInfos = loaded;
        Logger.log("LockMainModel", loaded.size() + " apps to lock");
    }
}
