/*
 * Launches the policy screen under Robolectric and checks two things on one set-up instance: the
 * action bar title, and the last URL its WebView was asked to load, read through the WebView
 * shadow because no page really loads.
 */
package com.we.cleaner.ui.activities;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import we.security.antivirus.clean.boost.master.free.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Test
    public void showsTitleAndLoadsTerms() {
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals("Privacy Policy", activity.getSupportActionBar().getTitle());
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals("http://www.sample-vendor.example/docs/terms.html", shadowOf(webView).getLastLoadedUrl());
    }
}
