// Stand-in for the AdMob SDK's NativeAppInstallAd: empty type.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd extends NativeAd {
}
