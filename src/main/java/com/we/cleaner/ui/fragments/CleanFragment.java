/*
 * Starts a worker thread that deletes the junk through JunkScanner.clean and posts the freed byte
 * count back to the main thread for display. At the same time it asks the ad loader for the
 * "clean_result_native_1" placement. A ready ad is added at once; otherwise the load listener adds
 * it when it arrives. Both paths go through showAd.
 */
package com.we.cleaner.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.we.cleaner.models.JunkScanner;
import com.we.cleaner.utils.SizeFormatter;
import com.we.utils.ads.AdLoader;
import com.we.utils.ads.AdWrapper;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * Deletes the selected junk on a worker thread, then shows what was freed, with the
 * "clean_result_native_1" ad once it has loaded.
 */
public class CleanFragment extends Fragment {

    public static CleanFragment newInstance() {
        return new CleanFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clean, container, false);
        final TextView result = (TextView) view.findViewById(R.id.junk_clean_result);
        final ViewGroup adContainer = (ViewGroup) view.findViewById(R.id.junk_ad_container);
        // The handler is bound to the main looper, so the result text is set on the UI thread even
        // though clean() runs on the worker.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // clean() blocks this worker until it finishes, and its return value is the number
                // of bytes freed.
                final long freed = JunkScanner.getInstance().clean();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The string is taken from the view's own context rather than from the
                        // fragment's resources, so it does not depend on the fragment still being
                        // attached when the post runs.
                        result.setText(result.getContext().getString(R.string.junk_freed,
                                SizeFormatter.formatSize(freed)));
                    }
                });
            }
        }, "JunkClean").start();

        // load returns a ready ad, or null and reports a later load through the listener.
        AdWrapper ad = AdLoader.get("clean_result_native_1").load(new AdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded(AdWrapper adWrapper) {
                showAd(adContainer, adWrapper);
            }
        });
        if (ad != null) {
            showAd(adContainer, ad);
        }
        return view;
    }

    /**
     * A View can have only one parent, and addView throws if it already has one. A cached ad view
     * is therefore detached from its previous container first.
     */
    private static void showAd(ViewGroup container, AdWrapper ad) {
        View adView = (View) ad.ad;
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
    }
}
