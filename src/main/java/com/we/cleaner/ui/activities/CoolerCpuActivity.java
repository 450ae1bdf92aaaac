/*
 * Opens the CPU cooler screen and chooses between two modes of CpuCoolerFragment:
 * newInstance(false) when the CPU is hot or cooling is due, newInstance(true) otherwise. In the
 * first case the toolbar and status bar start red, and each CoolingDownEvent then sets both to the
 * event's colour. The activity also tracks the entry point and loads two native ads and one
 * interstitial. onDestroy shows the interstitial if it is loaded and releases all three keys.
 */
package com.we.cleaner.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.ads.AdSize;
import com.we.cleaner.events.CoolingDownEvent;
import com.we.cleaner.models.CpuTemperature;
import com.we.cleaner.settings.AppSettings;
import com.we.cleaner.ui.fragments.CpuCoolerFragment;
import com.we.cleaner.helpers.AppStateChecker;
import com.we.utils.ads.AdLoader;
import com.we.utils.analytics.Analytics;
import com.we.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * CPU降温界面: 降温 冷却
 */
public class CoolerCpuActivity extends BaseActivity {
    private static final String TAG = "CoolerCpuActivity";

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_cpu_cooler);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(R.string.activity_cooler_label);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        AppSettings appSettings = new AppSettings(this);
        long lastCoolTime = appSettings.getLastCoolTime();
        // Example: a reading of 52 passes the hot test on its own, and a stored time of 0 means
        // never cooled. The limit is 30 × 60 × 1000 = 1,800,000 ms, so a last cool 31 minutes ago
        // qualifies, while a reading of 40 with a cool 10 minutes ago takes the else branch.
        boolean isHot = CpuTemperature.getInstance().getTemperature() >= 50f;
        // Hot, never cooled, or last cooled more than 30 minutes ago
        if (isHot || lastCoolTime == 0
                || System.currentTimeMillis() - lastCoolTime > 30 * 60
                * 1000) {
            CpuCoolerFragment fragment = CpuCoolerFragment.newInstance(false);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container, fragment,
                            "CpuCoolerFragment").commit();

            // The red goes on the toolbar and, on Lollipop and later where setStatusBarColor
            // exists, on the status bar; the else branch keeps the theme colours.
            final int color = getResources().getColor(R.color.temp_red_hot);
            if (null != toolbar) {
                toolbar.setBackgroundColor(color);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(color);
            }
        } else {
            CpuCoolerFragment fragment = CpuCoolerFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container, fragment,
                            "CpuCoolerFragment").commit();
        }


        Intent intent = getIntent();
        // fromNotification is true only for the three named entry points, compared ignoring case.
        // It lets the first native ad load even when canLoadAds returns false.
        boolean fromNotification = false;
        if (intent != null && intent.hasExtra("entry_point")) {
            String entry = intent.getStringExtra("entry_point");
            fromNotification = entry.equalsIgnoreCase("Conf_Notification_Cooler") || entry
                    .equalsIgnoreCase("Notification") || entry.equalsIgnoreCase("FloatingWindow");
            Analytics.trackCoolerEntry(this, entry);
        }
        //adlib
        boolean showAd = AppStateChecker.canLoadAds(this);
        AdLoader.get("cooler_result_native_1")
                .loadNative(this, fromNotification || showAd, AdSize.MEDIUM_RECTANGLE);
        AdLoader.get("result_native_2")
                .loadNative(this, showAd, AdSize.MEDIUM_RECTANGLE);
        AdLoader.get("cooler_back_interstitial")
                .loadInterstitial(this, showAd);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (AdLoader.get("cooler_back_interstitial").isLoaded()) {
            AdLoader.get("cooler_back_interstitial").show();
        }

        AdLoader.release("cooler_result_native_1");
        AdLoader.release("result_native_2");
        AdLoader.release("cooler_back_interstitial");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoolingDownEvent event) {
        // Runs on the main thread because it touches views; the same colour goes to the toolbar
        // and, only on API 21 and later, to the status bar.
        Logger.debug(TAG, "CoolingDownEvent :" + event.color);
        if (null != toolbar) {
            toolbar.setBackgroundColor(event.color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(event.color);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

}
