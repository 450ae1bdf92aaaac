/*
 * Wires each feature entry on the main screen to its activity. ENTRIES and SCREENS are parallel
 * arrays, and a tap starts the screen at the same index with "entry_point" set to "Main".
 */
package com.we.cleaner.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.we.security.ui.activities.SecurityActivity;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * The main screen: one entry for each feature screen.
 */
public class MainActivity extends BaseActivity {

    /**
     * Must stay in step with SCREENS, because the loop walks ENTRIES by index. For example,
     * ENTRIES[2] (main_junk) opens SCREENS[2] (CleanJunkActivity).
     */
    private static final int[] ENTRIES = {R.id.main_security, R.id.main_boost, R.id.main_junk,
            R.id.main_cooler, R.id.main_saver, R.id.main_notification};
    private static final Class<?>[] SCREENS = {SecurityActivity.class, BoosterActivity.class,
            CleanJunkActivity.class, CoolerCpuActivity.class, SaverBatteryActivity.class,
            NotificationMonitorActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        for (int i = 0; i < ENTRIES.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own screen class
            // rather than the loop index.
            final Class<?> screen = SCREENS[i];
            findViewById(ENTRIES[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, screen);
                    intent.putExtra("entry_point", "Main");
                    startActivity(intent);
                }
            });
        }
    }
}
