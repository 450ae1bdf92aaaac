/*
 * Keeps a static map from placement key to loader, and the key doubles as the AdMob ad unit id.
 * loadNative creates one AdView per loader and wraps it in an AdWrapper when it loads; load either
 * returns that wrapper or stores a listener that onAdLoaded then calls. loadInterstitial, isLoaded
 * and show handle the full-screen ad. release drops the loader, destroys its AdView and forgets
 * the listener.
 */
package com.we.utils.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.we.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * One loader per placement key, kept until release. A placement holds a native ad, an
 * interstitial, or both, loaded through AdMob.
 */
public class AdLoader {

    public interface AdLoadListener {
        void onAdLoaded(AdWrapper adWrapper);
    }

    private static final String TAG = "AdLoader";
    private static final Map<String, AdLoader> loaders = new HashMap<>();

    private final String key;
    private AdView adView;
    private AdWrapper loadedAd;
    private AdLoadListener pendingListener;
    private InterstitialAd interstitial;

    private AdLoader(String key) {
        this.key = key;
    }

    /**
     * Synchronized together with release, so the map is never read and changed by two threads at
     * once.
     */
    public static synchronized AdLoader get(String key) {
        AdLoader loader = loaders.get(key);
        if (loader == null) {
            loader = new AdLoader(key);
            loaders.put(key, loader);
        }
        return loader;
    }

    public static synchronized void release(String key) {
        AdLoader loader = loaders.remove(key);
        if (loader != null) {
            if (loader.adView != null) {
                loader.adView.destroy();
            }
            loader.pendingListener = null;
        }
    }

    /**
     * Loads a native ad of the given size unless allowed is false or one is already under way.
     */
    public void loadNative(Context context, boolean allowed, AdSize size) {
        // adView is set before the request, so a second call while the first is still loading does
        // nothing; a loader loads at most one native ad.
        if (!allowed || adView != null) {
            return;
        }
        final AdView view = new AdView(context);
        adView = view;
        view.setAdSize(size);
        view.setAdUnitId(key);
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Logger.log(TAG, key + " native loaded");
                loadedAd = new AdWrapper("admob", view, 0);
                // The listener is taken and cleared before the call, so a registered listener
                // fires at most once.
                AdLoadListener listener = pendingListener;
                pendingListener = null;
                if (listener != null) {
                    listener.onAdLoaded(loadedAd);
                }
            }
        });
        view.loadAd(new AdRequest.Builder().build());
    }

    public void loadNative(Context context, AdSize size) {
        loadNative(context, true, size);
    }

    public void loadInterstitial(Context context, boolean allowed) {
        if (!allowed || interstitial != null) {
            return;
        }
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(key);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Logger.log(TAG, key + " interstitial closed");
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public boolean isLoaded() {
        // A placement with only an interstitial counts as loaded once AdMob reports that ad ready.
        return loadedAd != null || (interstitial != null && interstitial.isLoaded());
    }

    public void show() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Returns the loaded native ad, or null; then the listener is called once when it loads.
     */
    public AdWrapper load(AdLoadListener listener) {
        if (loadedAd != null) {
            return loadedAd;
        }
        // Only one listener is kept; a second call before the ad loads replaces the first.
        pendingListener = listener;
        return null;
    }
}
