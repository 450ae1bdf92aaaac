/*
 * Shows one switch bound to the notification cleaner flag in AppSettings. The switch starts at the
 * saved value, and each change is saved. When shouldStartNotification then holds,
 * NotificationCleanAppLoadService is started. The toolbar's up arrow closes the screen.
 */
package com.we.cleaner.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CompoundButton;

import com.we.cleaner.services.NotificationCleanAppLoadService;
import com.we.cleaner.settings.AppSettings;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * The notification cleaner's settings: one switch that turns the cleaner on and off.
 */
public class NMSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nm_setting);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar returns the toolbar's bar only after setSupportActionBar has run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final AppSettings settings = new AppSettings(this);
        SwitchCompat cleanerSwitch = (SwitchCompat) findViewById(R.id.cleaner_switch);
        // The saved value is set before the listener is attached, so showing it does not trigger a
        // save or a service start.
        cleanerSwitch.setChecked(settings.isNotificationCleanerEnabled());
        cleanerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setNotificationCleanerEnabled(isChecked);
                // as CleanerApp does at start when the cleaner is on
                if (settings.shouldStartNotification()) {
                    startService(new Intent(NMSettingActivity.this, NotificationCleanAppLoadService.class));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id of the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
