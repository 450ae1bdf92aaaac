/*
 * Guide screen for the charge lock. Accepting only sets the charge lock flag in AppSettings, and
 * both buttons then lead to the main screen.
 */
package com.we.cleaner.ui.activities;

import com.we.cleaner.settings.AppSettings;

import we.security.antivirus.clean.boost.master.free.R;

public class GuideChargingActivity extends GuideActivity {

    @Override
    protected int getTitleRes() {
        return R.string.guide_charging_title;
    }

    @Override
    protected int getTextRes() {
        return R.string.guide_charging_text;
    }

    @Override
    protected void turnOn() {
        new AppSettings(this).setChargeLockOn(true);
    }
}
