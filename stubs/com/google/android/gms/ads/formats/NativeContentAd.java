// Stand-in for the AdMob SDK's NativeContentAd: empty type.
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd extends NativeAd {
}
