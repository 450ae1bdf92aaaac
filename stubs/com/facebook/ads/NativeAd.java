// Stand-in for Facebook Audience Network's NativeAd: no ad service here; never loads anything.
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

public class NativeAd {
    public static class Image {
    }

    /**
     * Always false in this stub, unlike a loaded Audience Network ad, and the getters below all
     * return null.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public Image getAdIcon() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdSubtitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }
}
