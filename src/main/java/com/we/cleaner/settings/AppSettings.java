/*
 * Each getter and setter pair reads or writes one key in the private "app_settings"
 * SharedPreferences file. The file is opened on the first use of any accessor through prefs(), so
 * calling load beforehand is optional. Every instance opens the same file, so instances created in
 * different places see the same values. A few answers are derived from the platform version or the
 * remote configuration instead of a stored key.
 */
package com.we.cleaner.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.we.utils.remoteconf.config.AutoBoostConfigure;

/**
 * The app's settings, stored in SharedPreferences.
 */
public class AppSettings {

    private static final String PREFS_NAME = "app_settings";

    private Context context;
    private SharedPreferences prefs;

    public AppSettings(Context context) {
        // Keeps the application context, so holding an instance does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Opens the settings store ahead of the first read.
     */
    public void load() {
        // Later calls reuse the store that is already open.
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    private SharedPreferences prefs() {
        load();
        return prefs;
    }

    private void put(String key, boolean value) {
        // apply updates the in-memory value at once, so the next read sees it; the disk write
        // happens later and reports no result.
        prefs().edit().putBoolean(key, value).apply();
    }

    private void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    private void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    // attribution

    public boolean hasAttribution() {
        // Keys never written read as false, null or 0.
        return prefs().getBoolean("attribution_received", false);
    }

    public void setAttributionReceived(boolean received) {
        put("attribution_received", received);
    }

    public String getAfStatus() {
        return prefs().getString("af_status", null);
    }

    public void setAfStatus(String afStatus) {
        put("af_status", afStatus);
    }

    public String getMediaSource() {
        return prefs().getString("media_source", null);
    }

    public void setMediaSource(String mediaSource) {
        put("media_source", mediaSource);
    }

    // launch and guides

    public int getLaunchCount() {
        return prefs().getInt("launch_count", 0);
    }

    public void setLaunchCount(int count) {
        // Written here directly because no put overload takes an int.
        prefs().edit().putInt("launch_count", count).apply();
    }

    public boolean isPrivacyConfirmed() {
        return prefs().getBoolean("privacy_confirmed", false);
    }

    public void setPrivacyConfirmed(boolean confirmed) {
        put("privacy_confirmed", confirmed);
    }

    public boolean isAutoBoostGuideShown() {
        return prefs().getBoolean("auto_boost_guide_shown", false);
    }

    /**
     * The guide flags can only be set to true; nothing here clears them.
     */
    public void setAutoBoostGuideShown() {
        put("auto_boost_guide_shown", true);
    }

    public boolean isNotificationGuideShown() {
        return prefs().getBoolean("notification_guide_shown", false);
    }

    public void setNotificationGuideShown() {
        put("notification_guide_shown", true);
    }

    public boolean isChargingGuideShown() {
        return prefs().getBoolean("charging_guide_shown", false);
    }

    public void setChargingGuideShown() {
        put("charging_guide_shown", true);
    }

    // auto boost

    public boolean isAutoBoostEnabled() {
        return prefs().getBoolean("auto_boost_enabled", false);
    }

    public void setAutoBoostEnabled(boolean enabled) {
        put("auto_boost_enabled", enabled);
    }

    /** The auto boost option is offered while the remote configuration enables it. */
    public boolean isBoostOptionAvailable() {
        // Not stored: this is read from the current remote configuration on every call.
        return AutoBoostConfigure.getCurrentConfigure().enable;
    }

    public boolean isBoostOptionEnabled() {
        // Reads the same key as isAutoBoostEnabled.
        return isAutoBoostEnabled();
    }

    public long getLastAutoBoostTime() {
        // 0 until the first boost is recorded, so with any interval up to the current time, the
        // first check finds a boost due.
        return prefs().getLong("last_auto_boost_time", 0);
    }

    public void setLastAutoBoostTime(long time) {
        put("last_auto_boost_time", time);
    }

    public boolean shouldPostponeAutoBoost() {
        return prefs().getBoolean("postpone_auto_boost", false);
    }

    public void setPostponeAutoBoost(boolean postpone) {
        put("postpone_auto_boost", postpone);
    }

    // cooler and saver

    public long getLastCoolTime() {
        return prefs().getLong("last_cool_time", 0);
    }

    public void setLastCoolTime(long time) {
        put("last_cool_time", time);
    }

    public long getLastOptimizedTime() {
        return prefs().getLong("last_optimized_time", 0);
    }

    public void setLastOptimizedTime(long time) {
        put("last_optimized_time", time);
    }

    // notification cleaner

    /** The notification listener needs API 18. */
    public boolean isNotificationCleanerAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public boolean isNotificationCleanerEnabled() {
        return prefs().getBoolean("notification_cleaner_enabled", false);
    }

    public void setNotificationCleanerEnabled(boolean enabled) {
        put("notification_cleaner_enabled", enabled);
    }

    public boolean shouldStartNotification() {
        // Needs both the platform and the stored flag. Example: an API 17 device with the flag
        // stored as true gives false.
        return isNotificationCleanerAvailable() && isNotificationCleanerEnabled();
    }

    // result cards

    public boolean isDismissibleCardRemoved() {
        return prefs().getBoolean("dismissible_card_removed", false);
    }

    public void setDismissibleCardRemoved(boolean removed) {
        put("dismissible_card_removed", removed);
    }

    public boolean isFloatingWindowOn() {
        return prefs().getBoolean("floating_window_on", false);
    }

    public void setFloatingWindowOn(boolean on) {
        put("floating_window_on", on);
    }

    public boolean isChargeLockOn() {
        // Only the user's half of the charge lock; MService also requires the remote switch.
        return prefs().getBoolean("charge_lock_on", false);
    }

    public void setChargeLockOn(boolean on) {
        put("charge_lock_on", on);
    }
}
