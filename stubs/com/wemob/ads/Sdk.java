// Stand-in for the Wemob SDK's Sdk: no SDK service here; every call does nothing.
package com.wemob.ads;

import android.content.Context;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk instance() {
        return INSTANCE;
    }

    public void setAppKey(String appKey) {
    }

    public void setChannelId(String channelId) {
    }

    public void init(Context context) {
    }
}
