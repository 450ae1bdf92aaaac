/*
 * Guide screen for auto boost. Accepting switches it on in AppSettings and stamps the current time
 * as the last auto boost.
 */
package com.we.cleaner.ui.activities;

import com.we.cleaner.settings.AppSettings;

import we.security.antivirus.clean.boost.master.free.R;

public class GuideAutoBoostActivity extends GuideActivity {

    @Override
    protected int getTitleRes() {
        return R.string.guide_auto_boost_title;
    }

    @Override
    protected int getTextRes() {
        return R.string.guide_auto_boost_text;
    }

    @Override
    protected void turnOn() {
        AppSettings settings = new AppSettings(this);
        settings.setAutoBoostEnabled(true);
        // System.currentTimeMillis gives wall-clock milliseconds.
        settings.setLastAutoBoostTime(System.currentTimeMillis());
    }
}
