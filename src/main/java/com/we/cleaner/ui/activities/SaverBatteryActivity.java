/*
 * Runs the battery-saver flow in one fragment container. onCreate shows an analyze fragment, and a
 * PowerBoostEvent received on the main thread swaps it for an optimize fragment. The activity is
 * registered with the default EventBus from onCreate to onDestroy, and onCreate also logs the
 * entry point and preloads two native ad slots that onDestroy releases.
 */
package com.we.cleaner.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.ads.AdSize;
import com.we.cleaner.settings.AppSettings;
import com.we.cleaner.events.PowerBoostEvent;
import com.we.cleaner.helpers.AppStateChecker;
import com.we.cleaner.ui.fragments.DrainageAnalyzeFragment;
import com.we.cleaner.ui.fragments.DrainageOptimizeFragment;
import com.we.utils.ads.AdLoader;
import com.we.utils.analytics.Analytics;
import com.we.utils.log.Logger;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import we.security.antivirus.clean.boost.master.free.R;

public class SaverBatteryActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        EventBus.getDefault().register(this);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.activity_battery_saver);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        AppSettings appSettings = new AppSettings(this);
        long lastOptimizedTime = appSettings.getLastOptimizedTime();

        // The analyze animation runs when no optimization was ever recorded (0) or the last one is
        // more than 15 minutes (900000 ms) old. Example: 10 minutes ago gives 600000, which is not
        // greater, so no animation.
        boolean isNeedAnim = lastOptimizedTime == 0 || (System.currentTimeMillis() - lastOptimizedTime > 15 * 60 * 1000);
        DrainageAnalyzeFragment fragment = DrainageAnalyzeFragment.newInstance(isNeedAnim);

        // replace, not add, so the container holds one fragment. The tag lets it be found later.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_container, fragment, "DrainageAnalyzeFragment")
                .commit();

        Intent startIntent = getIntent();
        if (startIntent != null && startIntent.hasExtra("entry_point")) {
            Analytics.logBatterySaverEntry(this, startIntent.getStringExtra("entry_point"));
        }

        boolean useRemote = AppStateChecker.canLoadAds(this);
        // The first slot's request carries the remote ad permission; the second is requested
        // without that flag.
        AdLoader.get("saver_result_native_1").loadNative(this, useRemote, AdSize.MEDIUM_RECTANGLE);
        AdLoader.get("result_native_2").loadNative(this, AdSize.MEDIUM_RECTANGLE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the EventBus register call in onCreate.
        EventBus.getDefault().unregister(this);
        AdLoader.release("saver_result_native_1");
        AdLoader.release("result_native_2");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PowerBoostEvent event) {
        Logger.debug("SaverBatteryActivity", "onEvent--PowerBoostEvent ---" + event);
        DrainageOptimizeFragment fragment = DrainageOptimizeFragment.newInstance();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_container, fragment, "DrainageOptimizeFragment")
                .commit();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return the newest intent. The entry logging in onCreate does not
        // run again for it.
        setIntent(intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
