package com.we.lock.utils;

public class AppLockUtils {

    /** The logo the lock shows, set by the application. */
    public static int appLogoResId;
}
