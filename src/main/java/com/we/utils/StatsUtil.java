/*
 * Holds install attributes in public static fields that Analytics reads into every event; until a
 * setter runs, the strings are null and version is 0.
 */
package com.we.utils;

/**
 * Install facts that every analytics event carries.
 */
public class StatsUtil {

    public static String channel;
    public static int version;
    public static String afStatus;
    public static String mediaSource;

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setVersion(int value) {
        version = value;
    }

    public static void setAfStatus(String value) {
        afStatus = value;
    }

    public static void setMediaSource(String value) {
        mediaSource = value;
    }
}
