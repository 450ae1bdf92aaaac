/*
 * init must store the application context before getRunningApps is called. getRunningApps asks
 * ActivityManager for the running processes and maps each one to a package. It skips this app and
 * system apps, sums the PSS of all of a package's processes, and returns one RunningAppInfo per
 * package in the order the packages were first met.
 */
package com.we.cleaner.models.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The other apps' running processes, one entry per package with the memory its processes use.
 */
public class RunningAppCache {

    public static final RunningAppCache instance = new RunningAppCache();

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public List<RunningAppInfo> getRunningApps() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        // Keyed by package, so several processes of one app merge into one entry; the linked map
        // keeps first-seen order.
        Map<String, RunningAppInfo> apps = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // With no process list, an empty list is returned.
        if (processes == null) {
            return new ArrayList<>();
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Without a package list, the process name is cut at ":", so "com.x:remote" gives
            // "com.x".
            String packageName = process.pkgList != null && process.pkgList.length > 0
                    ? process.pkgList[0] : process.processName.split(":")[0];
            if (packageName.equals(context.getPackageName())) {
                continue;
            }
            int memory = 0;
            Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(new int[]{process.pid});
            if (memoryInfos != null && memoryInfos.length > 0 && memoryInfos[0] != null) {
                // Total PSS in KB; it stays 0 when no memory info comes back.
                memory = memoryInfos[0].getTotalPss();
            }
            RunningAppInfo app = apps.get(packageName);
            if (app != null) {
                // A later process of a package already listed only adds its memory. Example: 30000
                // + 12000 gives 42000 KB.
                app.memorySize += memory;
                continue;
            }
            String name = packageName;
            try {
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    // System apps are never stored, so each later process of the same system
                    // package is looked up and dropped again.
                    continue;
                }
                name = pm.getApplicationLabel(info).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // not an installed package: keep the process name
            }
            apps.put(packageName, new RunningAppInfo(packageName, name, memory, pm));
        }
        return new ArrayList<>(apps.values());
    }
}
