// Stand-in for the AppsFlyer SDK's AppsFlyerLib: no attribution service here; conversion lookups report an offline failure.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String androidIdData;
    private String gcmProjectNumber;
    private boolean tracking;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAndroidIdData(String androidIdData) {
        this.androidIdData = androidIdData;
    }

    public void setGCMProjectNumber(String gcmProjectNumber) {
        this.gcmProjectNumber = gcmProjectNumber;
    }

    public void startTracking(Application application, String devKey) {
        tracking = true;
    }

    public void registerConversionListener(Context context, final AppsFlyerConversionListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInstallConversionFailure("offline: no attribution server");
            }
        });
    }
}
