// Stand-in for the bundled InnerAdsManager: no ad service here; init does nothing.
package com.android.inner.ads;

import android.content.Context;

public class InnerAdsManager {
    private static final InnerAdsManager INSTANCE = new InnerAdsManager();

    public static InnerAdsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
