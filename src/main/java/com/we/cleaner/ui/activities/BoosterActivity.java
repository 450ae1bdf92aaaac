/*
 * Hosts the one-tap boost flow. onCreate shows a scanning fragment, and when a BoostEvent arrives
 * on the main thread, that fragment is replaced by a result fragment in the same container.
 * Creation also records the entry point from the launching intent, may move the stored last
 * auto-boost time, and starts loading two native ads and one interstitial under fixed keys.
 * onDestroy unregisters from the EventBus, shows the interstitial if it has finished loading, and
 * releases all three ad keys, so each key loaded in onCreate is released there.
 */
package com.we.cleaner.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.ads.AdSize;
import com.we.cleaner.events.BoostEvent;
import com.we.cleaner.settings.AppSettings;
import com.we.cleaner.ui.fragments.BoostResultFragment;
import com.we.cleaner.ui.fragments.ScanningAppsFragment;
import com.we.cleaner.helpers.AppStateChecker;
import com.we.utils.ads.AdLoader;
import com.we.utils.analytics.Analytics;
import com.we.utils.log.Logger;
import com.we.utils.remoteconf.config.AutoBoostConfigure;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * 一键加速界面: 扫描 加速结果
 */
public class BoosterActivity extends BaseActivity {

    private static final String TAG = "BoosterActivity";
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero animations are set before super.onCreate so the screen opens without a transition;
        // onPause does the same when leaving.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(R.string.activity_boost_label);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Registered before the scanning fragment is added, so a BoostEvent posted while it runs
        // can reach onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // The isFinishing check skips the transaction for a closing activity, and
        // commitAllowingStateLoss avoids the exception a plain commit throws once state has been
        // saved.
        if (!isFinishing()) {
            ScanningAppsFragment fragment = ScanningAppsFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container, fragment,
                            "ScanningAppsFragment")
                    .commitAllowingStateLoss();
        }

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("entry_point")) {
            String entry = intent.getStringExtra("entry_point");
            Analytics.trackBoostEntry(this, entry);
        }

        // Push the next auto boost back by half of the configured interval
        AppSettings appSettings = new AppSettings(this);
        // Example: with an interval of 60 minutes, half is 30 minutes, so the stored last time
        // becomes 30 minutes before now. The flag is then cleared, so this adjustment happens once
        // per request.
        if (appSettings.shouldPostponeAutoBoost()) {
            Analytics.logEvent("BA Postpone");
            long interval = AutoBoostConfigure.getCurrentConfigure().interval / 2;
            appSettings.setLastAutoBoostTime(System.currentTimeMillis() - interval);
            appSettings.setPostponeAutoBoost(false);
        }

        //adlib
        boolean showAd = AppStateChecker.canLoadAds(this);
        // The one showAd flag from AppStateChecker gates all three loads; the keys here must match
        // those shown and released in onDestroy.
        AdLoader.get("boost_result_native_1")
                .loadNative(this, showAd, AdSize.MEDIUM_RECTANGLE);
        AdLoader.get("result_native_2")
                .loadNative(this, showAd, AdSize.MEDIUM_RECTANGLE);
        AdLoader.get("boost_back_interstitial")
                .loadInterstitial(this, showAd);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The back interstitial is shown as the activity is destroyed, and only if its load has
        // finished; the three keys are released after that check.
        if (AdLoader.get("boost_back_interstitial").isLoaded()) {
            AdLoader.get("boost_back_interstitial").show();
        }

        AdLoader.release("boost_result_native_1");
        AdLoader.release("result_native_2");
        AdLoader.release("boost_back_interstitial");

    }

    /**
     * Runs on the main thread because it performs a fragment transaction; replacing into
     * content_container swaps the scanning fragment for the result fragment, with no tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BoostEvent event) {
        Logger.debug(TAG, "onEvent--BoostEvent ---" + event);
        if (!isFinishing()) {
            BoostResultFragment fragment = BoostResultFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container, fragment, null)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it; the entry tracking in onCreate
        // does not run again for it.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // Home/up finishes the activity directly; other items fall through to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }
}
