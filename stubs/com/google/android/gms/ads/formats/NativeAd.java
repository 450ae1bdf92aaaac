// Stand-in for the AdMob SDK's NativeAd: empty base type.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
