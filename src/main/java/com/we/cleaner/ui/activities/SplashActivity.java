/*
 * Plays a timed intro, then routes to the next screen and finishes. Three animations are chained
 * by start delays: the icon container slides up for 1200 ms, the icon fades in from 1200 to 2400
 * ms, and a 3000 ms value animation starting at 2400 ms calls openNextScreen when it ends. In the
 * meantime a native ad and an interstitial load, and the routing may show one of them. onDestroy
 * detaches and cancels the last animation so that leaving early opens nothing.
 */
package com.we.cleaner.ui.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.we.cleaner.settings.AppSettings;
import com.we.cleaner.helpers.AppStateChecker;
import com.we.security.ui.activities.PrivacyConfirmActivity;
import com.we.security.ui.views.BubbleView;
import com.we.utils.ads.AdLoader;
import com.we.utils.analytics.Analytics;
import com.we.utils.log.Logger;
import com.we.utils.remoteconf.ConfContainerHolderSingleton;
import com.we.utils.remoteconf.config.AutoBoostConfigure;

import we.security.antivirus.clean.boost.master.free.R;

public class SplashActivity extends BaseActivity {

    private ImageView icon;
    private TextView versionName;
    private BubbleView progressView;
    private LinearLayout iconContainer;
    private ValueAnimator valueAnim;

    private void setStatusBarColor(int color) {
        // The status bar color API exists only from Lollipop, and the color takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (null != window) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    }

    private void openNextScreen() {
        AppSettings appSettings = new AppSettings(this);
        int launchTimes = appSettings.getLaunchCount();
        boolean offerGuides = false;
        // The two feature guides are offered only when the stored launch count is a multiple of 4
        // (0, 4, 8, …). The count rises by one on every routing below.
        if (launchTimes % 4 == 0) {
            offerGuides = true;
        }
        // Checked in priority order, and only the first match runs. Privacy confirmation comes
        // first. Next is the auto-boost guide, which is not bound to the launch count. The
        // notification and charging guides follow. Each guide sets its shown flag, so it appears
        // once.
        if (!appSettings.isPrivacyConfirmed()) {
            startActivity(new Intent(this, PrivacyConfirmActivity.class));
        } else if (appSettings.isPrivacyConfirmed() && AutoBoostConfigure.getCurrentConfigure().enable && !appSettings.isAutoBoostEnabled() && !appSettings.isAutoBoostGuideShown()) {
            startActivity(new Intent(this, GuideAutoBoostActivity.class));
            appSettings.setAutoBoostGuideShown();
        } else if (offerGuides && appSettings.isNotificationCleanerAvailable() && !appSettings.isNotificationCleanerEnabled() && !appSettings.isNotificationGuideShown()) {
            startActivity(new Intent(this, GuideNotificationCleanerActivity.class));
            appSettings.setNotificationGuideShown();
        } else if (offerGuides && ConfContainerHolderSingleton.isChargeLockEnabled() && !appSettings.isChargingGuideShown() && !appSettings.isChargeLockOn()) {
            startActivity(new Intent(this, GuideChargingActivity.class));
            appSettings.setChargingGuideShown();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            // Only the main-screen path shows an ad. A loaded full-screen native ad takes priority
            // over the interstitial.
            if (AdLoader.get("splash_native").isLoaded()) {
                Logger.debug("SplashActivity", "NativeModel POSITION_WELCOME_FULL_NATIVE loaded");
                startActivity(new Intent(this, FullScreenAdsActivity.class));
            } else if (AdLoader.get("splash_interstitial").isLoaded()) {
                AdLoader.get("splash_interstitial").show();
            }
            AdLoader.release("splash_interstitial");
        }
        // Incremented on every path, including the privacy and guide paths.
        appSettings.setLaunchCount(++launchTimes);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        setStatusBarColor(getResources().getColor(R.color.blue_start));
        Analytics.logAppLaunch(this, "app_icon");
        // Both ad requests below use this flag. The interstitial is requested last, after the
        // animations start.
        boolean useRemote = AppStateChecker.canLoadAds(this);
        AdLoader.get("splash_native").loadNative(this, useRemote, AdSize.MEDIUM_RECTANGLE);
        versionName = (TextView) findViewById(R.id.version_name);
        versionName.setText("1.1.7");
        progressView = (BubbleView) findViewById(R.id.splash_progress);
        iconContainer = (LinearLayout) findViewById(R.id.app_icon_container);
        icon = (ImageView) findViewById(R.id.splash_icon);
        Display display = getWindowManager().getDefaultDisplay();
        int screenHeight = 0;
        Point size = new Point();
        if (display != null) {
            display.getSize(size);
            screenHeight = size.y;
        }

        // Starts the container one tenth of the screen height lower and slides it to its place.
        // Example: a 1920 px tall screen gives a 192 px start offset. The height stays 0 when no
        // display is available.
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(iconContainer, "translationY", screenHeight / 10, 0);
        translationAnim.setDuration(1200);
        translationAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                icon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationAnim.start();

        // Starts after the slide ends, by which time the slide's end callback has made the icon
        // visible at alpha 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(icon, "alpha", 0f, 1f);
        animator.setDuration(1200);
        animator.setStartDelay(1200);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

        // Only its timing matters: the 50 to 100 range is never read, and its end at 5400 ms
        // triggers routing.
        valueAnim = ValueAnimator.ofFloat(50f, 100f);
        valueAnim.setDuration(3000);
        valueAnim.setStartDelay(2400);
        valueAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                openNextScreen();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnim.start();
        AdLoader.get("splash_interstitial").loadInterstitial(this, useRemote);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the intro opens no next screen.
        valueAnim.removeAllListeners();
        // cancel() still notifies onAnimationEnd, so the listeners have to be removed first or
        // openNextScreen would run.
        valueAnim.cancel();
    }
}
