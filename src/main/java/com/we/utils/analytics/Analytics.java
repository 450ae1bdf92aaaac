/*
 * Every public method maps to send with a fixed category and, mostly, a fixed action, so events
 * differ only in those strings and in the StatsUtil fields read at send time. init stores the
 * tracking id that starts each line; events sent before init show "null" there.
 */
package com.we.utils.analytics;

import android.content.Context;

import com.we.utils.StatsUtil;
import com.we.utils.log.Logger;

/**
 * Builds each event as category / action / label with the install facts of StatsUtil. There is no
 * analytics server here, so every event is recorded through Logger.
 */
public class Analytics {

    private static final String TAG = "Analytics";
    private static String trackingId;

    public static void init(Context context, String gaId, String channel, String appKey) {
        trackingId = gaId;
        send("App", "init", channel);
    }

    private static void send(String category, String action, String label) {
        // With id "T", channel "gp", version 12, afStatus "Organic" and mediaSource "none",
        // trackBoostEntry(context, "home") logs "T [gp/12/Organic/none] Boost | entry | home"; a
        // null field or label prints as "null".
        Logger.log(TAG, trackingId + " [" + StatsUtil.channel + "/" + StatsUtil.version + "/"
                + StatsUtil.afStatus + "/" + StatsUtil.mediaSource + "] "
                + category + " | " + action + " | " + label);
    }

    public static void trackAttribution(String afStatus, String mediaSource) {
        // trackAttribution and trackInstall put afStatus in the action and mediaSource in the
        // label, independent of the StatsUtil copies shown in the prefix.
        send("Attribution", afStatus, mediaSource);
    }

    public static void trackInstall(Context context, String afStatus, String mediaSource, String appKey) {
        send("Install", afStatus, mediaSource);
    }

    public static void trackError(String error) {
        // Error events always use "attribution" as the action, so the error text goes in the
        // label.
        send("Error", "attribution", error);
    }

    public static void logAppLaunch(Context context, String from) {
        send("Launch", "open", from);
    }

    public static void trackEntryPoint(Context context, String entry) {
        send("Security", "entry", entry);
    }

    public static void trackBoostEntry(Context context, String entry) {
        send("Boost", "entry", entry);
    }

    public static void trackCoolerEntry(Context context, String entry) {
        send("Cooler", "entry", entry);
    }

    public static void trackJunkCleanEntry(Context context, String entry) {
        send("JunkClean", "entry", entry);
    }

    public static void trackJunkCleanClick(Context context) {
        send("JunkClean", "click", "clean");
    }

    public static void logBatterySaverEntry(Context context, String entry) {
        send("BatterySaver", "entry", entry);
    }

    public static void logNotificationCleanerEntry(Context context, String entry) {
        send("NotificationCleaner", "entry", entry);
    }

    public static void logEvent(String action) {
        // This overload and the bottom-sheet events pass a null label, which shows as "null" in
        // the logged line.
        send("Event", action, null);
    }

    public static void logEvent(Context context, String action, String label) {
        send("Event", action, label);
    }

    public static void trackBottomSheetShow(Context context) {
        send("BottomSheet", "show", null);
    }

    public static void trackBottomSheetClose(Context context) {
        send("BottomSheet", "close", null);
    }

    public static void trackBottomSheetBoostClick(Context context) {
        send("BottomSheet", "boost", null);
    }

    public static void logCardClose(Context context, String scene) {
        send("Card", "close", scene);
    }

    public static void logCardIgnore(Context context, String scene) {
        send("Card", "ignore", scene);
    }

    public static void logAdRate(boolean high) {
        send("Ad", "rate", high ? "high" : "low");
    }
}
