// Stand-in for the AppsFlyer SDK's AppsFlyerLib: no attribution service here; conversion lookups report an offline failure.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAndroidIdData(String androidIdData) {
    }

    public void setGCMProjectNumber(String gcmProjectNumber) {
    }

    public void startTracking(Application application, String devKey) {
    }

    /**
     * Unlike the AppsFlyer SDK, which delivers install conversion data, this stub always posts a
     * failure to the main thread.
     */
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
