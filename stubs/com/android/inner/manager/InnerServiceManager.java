// Stand-in for the bundled InnerServiceManager: no SDK service here; init does nothing.
package com.android.inner.manager;

import android.content.Context;

public class InnerServiceManager {
    private static final InnerServiceManager INSTANCE = new InnerServiceManager();

    public static InnerServiceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
