/*
 * Tells whether a package is installed by asking PackageManager for its info and treating a
 * name-not-found exception as absent.
 */
package com.we.cleaner.utils;

import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isInstalled(String packageName, PackageManager pm) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
