/*
 * Takes the ad held under "splash_native" from AdLoader and moves its view into this screen's
 * container. The close button finishes the screen. onDestroy releases the slot whether or not an
 * ad was shown.
 */
package com.we.cleaner.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.we.utils.ads.AdLoader;
import com.we.utils.ads.AdWrapper;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * Shows the loaded splash ad full screen with a close button, and releases it when it goes.
 */
public class FullScreenAdsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ad);
        AdWrapper ad = AdLoader.get("splash_native").load(null);
        if (ad != null && ad.ad instanceof View) {
            View adView = (View) ad.ad;
            // A view can have only one parent, so the ad is detached from wherever it was shown
            // before.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            ((ViewGroup) findViewById(R.id.ad_container)).addView(adView);
        } else {
            // finish() does not stop onCreate, so the close listener below is still set on the
            // laid-out view.
            finish();
        }
        findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdLoader.release("splash_native");
    }
}
