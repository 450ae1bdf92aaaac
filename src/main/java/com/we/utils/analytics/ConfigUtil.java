/*
 * Sends one Config event whose label joins the platform SDK level and the configured locale, e.g.
 * "sdk 23, en_US".
 */
package com.we.utils.analytics;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Records the device configuration once per launch.
 */
public class ConfigUtil {

    public static void init(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        Analytics.logEvent(context, "Config", "sdk " + Build.VERSION.SDK_INT + ", " + locale);
    }
}
