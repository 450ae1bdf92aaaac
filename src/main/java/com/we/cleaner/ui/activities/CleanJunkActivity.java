/*
 * Runs the junk-clean flow in one content container. A scanning fragment comes first, then a
 * result fragment once JunkScanner reports a completed scan, then a clean fragment when the clean
 * button is pressed. The clean button belongs to the activity and is driven by EventBus events: a
 * completed scan reveals and labels it, and a CleanSizeEvent relabels it from JunkScanner's
 * selected size and enables it only when that size is non-zero. Two native ads and one
 * interstitial are loaded; onDestroy shows the interstitial if it is loaded, then releases all
 * three.
 */
package com.we.cleaner.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.we.cleaner.events.CleanSizeEvent;
import com.we.cleaner.models.JunkScanner;
import com.we.cleaner.ui.fragments.CleanFragment;
import com.we.cleaner.ui.fragments.ScanningJunkFragment;
import com.we.cleaner.ui.fragments.ScanningJunkResultFragment;
import com.we.cleaner.helpers.AppStateChecker;
import com.we.cleaner.utils.SizeFormatter;
import com.we.utils.ads.AdLoader;
import com.we.utils.analytics.Analytics;
import com.we.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * 清理垃圾界面:
 */
public class CleanJunkActivity extends BaseActivity {

    private static final String TAG = "CleanJunkActivity";

    private Toolbar toolbar;
    private AppCompatTextView cleanButton;
    private AppBarLayout appBar;

    /**
     * Each of the three helpers replaces whatever is in content_container, so only one stage
     * fragment is present at a time. They use commit(), which throws if called after state has
     * been saved.
     */
    private void showScanningJunk() {
        ScanningJunkFragment fragment = ScanningJunkFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment, "ScanningJunkFragment").commit();
    }

    private void showJunkResult() {
        ScanningJunkResultFragment fragment = ScanningJunkResultFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment, "ScanningJunkResultFragment")
                .commit();
    }

    private void showCleanProgress() {
        CleanFragment fragment = CleanFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment, "CleanFragment").commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before showScanningJunk, so events posted once scanning starts are
        // received.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_junk_clean);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("entry_point")) {
            String entry = intent.getStringExtra("entry_point");
            Analytics.trackJunkCleanEntry(this, entry);
        }
        cleanButton = (AppCompatTextView) findViewById(R.id.do_junk_clean);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden when cleaning starts; only the scan-finished handler makes
                // it visible again.
                cleanButton.setVisibility(View.GONE);
                Analytics.trackJunkCleanClick(CleanJunkActivity.this);
                showCleanProgress();
            }
        });
        appBar = (AppBarLayout) findViewById(com.we.lock.R.id.app_bar);
        showScanningJunk();

        //adlib
        boolean showAd = AppStateChecker.canLoadAds(this);
        AdLoader.get("clean_result_native_1")
                .loadNative(this, showAd, AdSize.MEDIUM_RECTANGLE);
        AdLoader.get("result_native_2").loadNative(this, AdSize.MEDIUM_RECTANGLE);
        AdLoader.get("clean_back_interstitial")
                .loadInterstitial(this, showAd);

    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event is delivered during teardown. The
        // interstitial check follows, then all three keys are released.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (AdLoader.get("clean_back_interstitial").isLoaded()) {
            AdLoader.get("clean_back_interstitial").show();
        }

        AdLoader.release("clean_result_native_1");
        AdLoader.release("result_native_2");
        AdLoader.release("clean_back_interstitial");

    }

    /**
     * 选择变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CleanSizeEvent event) {
        Logger.debug(TAG, "onEvent --> UpdateSelectedSize!");
        // The size is read from JunkScanner, not from the event, so the event only signals a
        // change. formatSizeParts yields two parts, passed as sizes[0] and sizes[1] to
        // common_btn_text after the clean_junk label. A size of 0 disables the button.
        final long size = JunkScanner.getInstance().getSelectedSize();
        if (null != cleanButton) {
            String sizes[] = SizeFormatter.formatSizeParts(size);
            cleanButton.setEnabled(size != 0);
            cleanButton.setText(
                    getString(R.string.common_btn_text, getString(R.string.clean_junk), sizes[0],
                            sizes[1]));
        }
    }

    /**
     * 扫描结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JunkScanner.ScanFinishedEvent event) {
        Logger.debug(TAG, "onEvent --> onScanningFinished!");
        // The event alone is not enough: the result is shown only if JunkScanner reports the scan
        // completed, so otherwise the scanning fragment stays. This path labels the button but
        // leaves its enabled state as it is until a CleanSizeEvent arrives.
        if (JunkScanner.getInstance().isScanCompleted()) {
            showJunkResult();
            if (cleanButton != null) {
                cleanButton.setVisibility(View.VISIBLE);
                String[] sizes = SizeFormatter.formatSizeParts(JunkScanner.getInstance().getSelectedSize());
                cleanButton.setText(
                        getString(R.string.common_btn_text, getString(R.string.clean_junk),
                                sizes[0], sizes[1]));
            }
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
                // Up goes through onBackPressed rather than finish, so it takes the same path as
                // the back key.
                onBackPressed();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
