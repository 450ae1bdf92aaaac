/*
 * Sets up the app's SDKs, models and services when a process starts. attachBaseContext installs
 * MultiDex and calls MService.init before onCreate runs. onCreate registers ActivityTracker and
 * finds its own process name by matching its pid in the running-process list. It then runs the
 * full setup only in the process named like the package, and the light setup only in the
 * ":process1" process; any other name, or no match, gets neither. The ad SDK setup and the
 * optional notification service run afterwards in every process. In the main process the order is
 * analytics and remote config, stats tags, attribution, the model singletons, then MService, the
 * lock services, the app services and the inner ads.
 */
package com.we.security;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.android.inner.ads.InnerAdsManager;
import com.android.inner.manager.InnerServiceManager;
import com.android.inner.service.LoadAppsService;
import com.appnext.base.Appnext;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.MobileAds;
import com.we.cleaner.helper.AppChannelHelper;
import com.we.cleaner.models.CpuInfoProvider;
import com.we.cleaner.models.CpuTemperature;
import com.we.cleaner.models.GameManager;
import com.we.cleaner.models.LocalAdsManager;
import com.we.cleaner.models.ThemeManager;
import com.we.cleaner.models.memory.MemoryModel;
import com.we.cleaner.models.memory.RunningAppCache;
import com.we.cleaner.models.notification.NotificationManager;
import com.we.cleaner.services.MService;
import com.we.cleaner.services.NotificationCleanAppLoadService;
import com.we.cleaner.settings.AppSettings;
import com.we.lock.service.LoadAppListService;
import com.we.lock.mvp.m.LockMainModel;
import com.we.lock.service.LockService;
import com.we.lock.utils.AppLockUtils;
import com.we.lock.utils.SpUtil;
import com.we.utils.StatsUtil;
import com.we.utils.analytics.Analytics;
import com.we.utils.analytics.ConfigUtil;
import com.we.utils.log.Logger;
import com.we.utils.remoteconf.TagManagerInitializer;
import com.wemob.ads.Sdk;

import java.util.List;
import java.util.Map;

import org.litepal.LitePalApplication;
import org.litepal.tablemanager.Connector;

import we.security.antivirus.clean.boost.master.free.R;

public class CleanerApp extends LitePalApplication {

    private void initMainProcess(){
        Logger.log("CleanerApp","initMainProcess .... :");
        // Turns Logger.enabled off right after the entry log, so every later Logger.log call in
        // this process runs with it set to false.
        Logger.enabled = false;
        Analytics.init(this, "YOUR_GA_TRACKING_ID", "11011_1001_00", "YOUR_ANALYTICS_APP_KEY");
        TagManagerInitializer.init(this, "YOUR_GTM_CONTAINER_ID", R.raw.gtm);

        StatsUtil.setChannel(AppChannelHelper.getChannel(this));
        StatsUtil.setVersion(18);

        // Runs before the models below; it also calls ConfigUtil.init at its end, so config setup
        // happens here in both attribution branches.
        initAttribution();

        MemoryModel.instance.init(this);
        RunningAppCache.instance.init(this);
        LockMainModel.getInstance(this).startLoadAppInfo();

        GameManager.getInstance().loadGames(this);
        LocalAdsManager.getInstance().loadAds();

        ThemeManager.getInstance().init(this);
        ThemeManager.getInstance().refreshColor();

        CpuInfoProvider.getInstance().init(this);
        CpuTemperature.getInstance().init(this);

        // Starts MService as a service; its static init already ran in attachBaseContext, which
        // comes before onCreate.
        startService(new Intent(this, MService.class));

        NotificationManager.getInstance(this);
        // Runs before initAppServices, so SpUtil is set up and the lock-state check is done before
        // the inner service manager and the database are touched.
        initLockAndServices();
        initAppServices();

        InnerAdsManager.getInstance().init(this);


    }

    /**
     * Sets up the inner service manager, opens the LitePal database through Connector.getDatabase,
     * and then starts LoadAppsService.
     */
    private void initAppServices() {
       InnerServiceManager.getInstance().init(this);
        Connector.getDatabase();


        startService(new Intent(this, LoadAppsService.class));

    }


    /**
     * The ":process1" process only turns logging off; no models, services or attribution are set
     * up there.
     */
    private void initDaemonProcess(){
        Logger.log("CleanerApp","initDaemonProcess .... :");
        Logger.enabled = false;
    }

    //加密锁屏相关
    private void initLockAndServices() {
        // SpUtil must be initialised before the getBoolean call below reads the saved lock state.
        SpUtil.getInstance().init(this);
        //初始化启动服务
        final Intent started = new Intent(this, LoadAppListService.class);
        startService(started);
        //启动主服务
        boolean lockState = SpUtil.getInstance().getBoolean("app_lock_state", false);
        if (lockState) {
            started.setClass(this, LockService.class);
            startService(started);
        }

        //加密锁屏 相关逻辑
        AppLockUtils.appLogoResId = R.mipmap.ic_logo;
    }

    private void initAttribution(){

        // The Android ID is passed only above KitKat (API 19), and only when the helper returns
        // something other than "NONE".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            String id = AppChannelHelper.getAndroidId(this);
            if (!id.equals("NONE")) {
                AppsFlyerLib.getInstance().setAndroidIdData(id);
            }
        }
        AppsFlyerLib.getInstance().setGCMProjectNumber("YOUR_GCM_PROJECT_NUMBER");
        AppsFlyerLib.getInstance().startTracking(this,"YOUR_APPSFLYER_DEV_KEY");

        // If no attribution is stored, a listener is registered to receive it. Otherwise the saved
        // af_status and media source are replayed into Analytics and StatsUtil without waiting for
        // the SDK.
        AppSettings appSettings = new AppSettings(this);
        appSettings.load();
        if(!appSettings.hasAttribution()){
            //为空
            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> map) {
                    // Each callback builds its own AppSettings on CleanerApp.this; the instance
                    // loaded in the outer method is not shared with it.
                    AppSettings appSettings = new AppSettings(CleanerApp.this);
                    appSettings.setAttributionReceived(true);
                    for (String attrName : map.keySet()) {
                        Logger.log("CleanerApp", "attribute: " + attrName + " = " + map.get(attrName));
                    }

                    // Both values stay null when their key is absent from the map, and
                    // trackAttribution is then called with null for that field.
                    String afStatus = null;
                    if (map.containsKey("af_status")) {
                        afStatus = map.get("af_status");
                        Logger.log("CleanerApp", "af_status: "+afStatus);
                        appSettings.setAfStatus(afStatus);
                        StatsUtil.setAfStatus(afStatus);
                    }

                    String mediaSource = null;
                    if (map.containsKey("media_source")) {
                        mediaSource = map.get("media_source");
                        Logger.log("CleanerApp", "media_source: "+ mediaSource);
                        appSettings.setMediaSource(mediaSource);
                        StatsUtil.setMediaSource(mediaSource);
                    }

                    Analytics.trackAttribution(afStatus,mediaSource);
                    Analytics.trackInstall(CleanerApp.this, appSettings.getAfStatus(), appSettings.getMediaSource(), "YOUR_ANALYTICS_APP_KEY");
                }

                @Override
                public void onInstallConversionFailure(String s) {
                    Logger.log("CleanerApp", "onInstallConversionFailure: " + s);
                    // A conversion failure is also marked as received, so it is handled the same
                    // way as a successful callback on that flag.
                    AppSettings appSettings = new AppSettings(CleanerApp.this);
                    appSettings.setAttributionReceived(true);
                    Analytics.trackError(s);
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> map) {

                }

                @Override
                public void onAttributionFailure(String s) {
                    Logger.log("CleanerApp", "onAttributionFailure: " + s);
                }
            };
            AppsFlyerLib.getInstance().registerConversionListener(this, conversionListener);
        } else {
            Analytics.trackInstall(this, appSettings.getAfStatus(), appSettings.getMediaSource(), "YOUR_ANALYTICS_APP_KEY");
            StatsUtil.setMediaSource(appSettings.getMediaSource());
            StatsUtil.setAfStatus(appSettings.getAfStatus());
        }

        ConfigUtil.init(this);

        }

        /**
         * Called only from onCreate, and only when AppSettings.shouldStartNotification returns
         * true.
         */
        private void startNotificationService(){
            startService(new Intent(this,NotificationCleanAppLoadService.class));
        }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex is installed here, the earliest hook, so classes in secondary dex files can be
        // loaded by MService.init and everything in onCreate.
        MultiDex.install(this);
        MService.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.log("CleanerApp","onCreate : ....");
        // Registered before the process check, so every process of the app, the daemon one
        // included, tracks activity starts and stops.
        registerActivityLifecycleCallbacks(new ActivityTracker());

        // Example: for package "p", a pid listed as "p" runs initMainProcess and "p:process1" runs
        // initDaemonProcess. If the list is null or the pid is not found, processName stays null
        // and neither runs.
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        }

        Logger.log("CleanerApp","onCreate :"+processName);

        if(processName!=null&&processName.equals(getPackageName()+":process1")){
            initDaemonProcess();
        }else if(processName!=null&&processName.equals(getPackageName())){
            initMainProcess();
        }

        // From here on, the steps run in every process, whatever name was matched above.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");


        // Appnext is initialised only on API 17 (JELLY_BEAN_MR1) and above.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            Appnext.init(CleanerApp.this);
        }

        // The app key and channel id are set before init is called on the same Sdk instance.
        Sdk.instance().setAppKey("YOUR_WEMOB_APP_KEY");
        Sdk.instance().setChannelId("11061_6005_001");
        Sdk.instance().init(getApplicationContext());

        AppSettings appSettings = new AppSettings(this);
        if(appSettings.shouldStartNotification()){
            startNotificationService();
        }
    }
}
