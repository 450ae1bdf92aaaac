/*
 * Hosts the virus scan screen: on a fresh start it puts a scanning fragment in the content
 * container, and when a ScanBean arrives on the event bus it swaps in the result fragment and
 * resets the bars to the primary color. Toolbar and status bar take the ThemeManager color at
 * creation and follow later ColorChangeEvent posts. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, so its subscribers only get events in between. Three ad
 * slots are loaded by key on create and released by the same keys on destroy.
 */
package com.we.security.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;
import com.we.cleaner.events.ColorChangeEvent;
import com.we.cleaner.helpers.AppStateChecker;
import com.we.cleaner.models.ThemeManager;
import com.we.cleaner.ui.activities.BaseActivity;
import com.we.security.bean.ScanBean;
import com.we.security.ui.fragments.VirusResultFragment;
import com.we.security.ui.fragments.VirusScanningFragment;
import com.we.utils.ads.AdLoader;
import com.we.utils.analytics.Analytics;
import com.we.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import we.security.antivirus.clean.boost.master.free.R;

public class SecurityActivity extends BaseActivity {

    private static String logTag = SecurityActivity.class.getSimpleName();

    private Toolbar toolbar;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations turns off the transition animation when this screen opens.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        Logger.log(logTag, "onCreate()...");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The color is refreshed before it is read, so the toolbar and status bar start with the
        // current theme color.
        ThemeManager.getInstance().refreshColor();
        int statusColor = ThemeManager.getInstance().getColor();

        // The toolbar is null-checked because findViewById returns null if the layout lacks that
        // id.
        if (null != toolbar) {
            toolbar.setBackgroundColor(statusColor);
        }

        // Status bar coloring needs API 21, and the window only draws the status bar color once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusColor);
            }
        }

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(getResources().getString(R.string.security));
            // The up arrow sends android.R.id.home, which onOptionsItemSelected handles by
            // finishing.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // This registration is paired with the unregister in onDestroy; without it neither event
        // handler below would be called.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // The entry point is tracked only here, so an intent delivered later through onNewIntent
        // is not tracked.
        if (null != intent && intent.hasExtra("entry_point")) {
            Analytics.trackEntryPoint(SecurityActivity.this, intent.getStringExtra("entry_point"));
        }

        // commitAllowingStateLoss avoids an exception if state was already saved, but this
        // transaction may then be lost on restore. A restored screen keeps its own fragment.
        if (!isFinishing() && savedInstanceState == null){
            VirusScanningFragment virusScanningFragment = VirusScanningFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container,
                            virusScanningFragment,
                            "VirusScanningFragment")
                    .commitAllowingStateLoss();
        }

        // The showAd flag gates the first native slot and the interstitial; the second native slot
        // is loaded through the overload that takes no flag.
        boolean showAd = AppStateChecker.canLoadAds(this);
        AdLoader.get("security_result_native_1").loadNative(this, showAd, AdSize.MEDIUM_RECTANGLE);
        AdLoader.get("result_native_2").loadNative(this, AdSize.MEDIUM_RECTANGLE);
        AdLoader.get("security_back_interstitial").loadInterstitial(this, showAd);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching the handlers while the activity is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The interstitial is shown on leaving, not on a configuration change, before its loader
        // is removed below.
        if (!isChangingConfigurations() && AdLoader.get("security_back_interstitial").isLoaded()) {
            AdLoader.get("security_back_interstitial").show();
        }
        // These keys match the ones loaded in onCreate.
        AdLoader.release("security_result_native_1");
        AdLoader.release("result_native_2");
        AdLoader.release("security_back_interstitial");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ColorChangeEvent colorChangeEvent) {
        Logger.log(logTag, "onEvent()... changeColor");
        if (!isFinishing()) {

            int statusColor = colorChangeEvent.color;

            if (null != toolbar) {
                toolbar.setBackgroundColor(statusColor);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(statusColor);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ScanBean scanBean) {
        Logger.log(logTag, "onEvent()... noViruseEvent");
        if (!isFinishing()) {
            Logger.log(logTag, "onEvent()... !isFinishing");

            int statusColor = getResources().getColor(R.color.colorPrimary);

            if (null != toolbar) {
                toolbar.setBackgroundColor(statusColor);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(statusColor);
            }

            //show VirusResultFragment
            VirusResultFragment virusResultFragment = VirusResultFragment.newInstance();
            // The replace removes the scanning fragment from the container and shows the result
            // fragment in its place.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container,
                            virusResultFragment,
                            "ViruseResultFragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it instead of the one that
        // started the activity.
        setIntent(intent);
        Logger.log(logTag, "onNewIntent()...");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed with true; any other item goes to the superclass.
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
