/*
 * Guide screen for the notification cleaner. Accepting saves the cleaner as on, then opens the
 * system notification listener settings, where the user grants access.
 */
package com.we.cleaner.ui.activities;

import android.content.Intent;
import android.provider.Settings;

import com.we.cleaner.settings.AppSettings;

import we.security.antivirus.clean.boost.master.free.R;

public class GuideNotificationCleanerActivity extends GuideActivity {

    @Override
    protected int getTitleRes() {
        return R.string.guide_notification_title;
    }

    @Override
    protected int getTextRes() {
        return R.string.guide_notification_text;
    }

    /** The cleaner needs notification access, which only the system settings grant. */
    @Override
    protected void turnOn() {
        // The flag is saved before the settings screen opens, so it stays on whether or not access
        // is granted.
        new AppSettings(this).setNotificationCleanerEnabled(true);
        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }
}
