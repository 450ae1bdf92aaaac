// Stand-in for the AdMob SDK's AdSize: a size asked for; the stand-in ads draw no real slot.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    public AdSize(int width, int height) {
    }
}
