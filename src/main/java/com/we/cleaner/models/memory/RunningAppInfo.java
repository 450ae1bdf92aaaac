/*
 * Holds a running app's figures for display; loadIcon looks the icon up through the stored
 * PackageManager on every call.
 */
package com.we.cleaner.models.memory;

import android.content.pm.PackageManager;
import android.widget.ImageView;

/**
 * One running app: its package, label and memory in use (KB).
 */
public class RunningAppInfo {

    public String packageName;
    public String name;
    public int memorySize;
    private PackageManager packageManager;

    public RunningAppInfo(String packageName, String name, int memorySize, PackageManager packageManager) {
        this.packageName = packageName;
        this.name = name;
        this.memorySize = memorySize;
        this.packageManager = packageManager;
    }

    public void loadIcon(ImageView view) {
        try {
            view.setImageDrawable(packageManager.getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is no longer installed gets the platform's default activity icon
            // instead.
            view.setImageDrawable(packageManager.getDefaultActivityIcon());
        }
    }
}
