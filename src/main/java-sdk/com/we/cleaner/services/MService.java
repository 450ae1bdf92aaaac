/*
 * Registers one receiver in onCreate for power connected and, through a filter with the "package"
 * data scheme, for package added and removed, and unregisters it in onDestroy. The receiver
 * launches activities from whatever context it is handed. The boost sheet path is separate and
 * static: init must store the Application before setForeground can act, and each move to the
 * background runs the due check. Settings are read through a fresh AppSettings each time, so
 * values stored elsewhere are seen at once.
 */
package com.we.cleaner.services;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;

import com.we.cleaner.settings.AppSettings;
import com.we.cleaner.ui.activities.BottomDialogActivity;
import com.we.cleaner.ui.activities.ChargingActivity;
import com.we.cleaner.ui.activities.DialogTemplateActivity;
import com.we.utils.log.Logger;
import com.we.utils.remoteconf.ConfContainerHolderSingleton;
import com.we.utils.remoteconf.config.AutoBoostConfigure;

/**
 * The app's background service: opens the charging screen on power connected, the install and
 * uninstall prompts on package changes, and offers the quick boost sheet when the app goes to the
 * background with auto boost due.
 */
public class MService extends Service {

    private static final String TAG = "MService";

    /**
     * Set only by init; while it is null, setForeground just logs and offers nothing.
     */
    private static Application application;

    /**
     * One receiver serves both filters registered in onCreate, so it tells the broadcasts apart by
     * action alone.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.log(TAG, "onReceive " + action);
            if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                // Both the remote switch and the user's stored charge lock flag must be on; either
                // one off means no charging screen.
                if (ConfContainerHolderSingleton.isChargeLockEnabled()
                        && new AppSettings(context).isChargeLockOn()) {
                    ChargingActivity.start(context);
                }
            } else if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                // An app update is neither an install nor a removal.
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                showAppDialog(context, "dialog_type_install", intent.getData());
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                showAppDialog(context, "dialog_type_uninstall", intent.getData());
            }
        }
    };

    public static void init(Application app) {
        application = app;
    }

    /**
     * Told by ActivityTracker whether any activity of the app is started.
     */
    public static void setForeground(boolean foreground) {
        Logger.log(TAG, "setForeground " + foreground);
        if (!foreground && application != null) {
            // Only the move to the background runs the check; a call with true just logs.
            offerAutoBoost(application);
        }
    }

    private static void offerAutoBoost(Context context) {
        AutoBoostConfigure configure = AutoBoostConfigure.getCurrentConfigure();
        AppSettings settings = new AppSettings(context);
        long now = System.currentTimeMillis();
        // Due when auto boost is enabled remotely and by the user, and at least configure.interval
        // milliseconds have passed. Example: interval 3600000, last 1000000, now 4000000 gives
        // 3000000, which is too soon.
        if (configure.enable && settings.isAutoBoostEnabled()
                && now - settings.getLastAutoBoostTime() >= configure.interval) {
            // Stored before the activity starts, so another move to the background within the
            // interval finds it not due.
            settings.setLastAutoBoostTime(now);
            Intent intent = new Intent(context, BottomDialogActivity.class);
            // The context here is the Application or a receiver context, not an activity, and
            // starting an activity from such a context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static void showAppDialog(Context context, String type, Uri data) {
        // Package broadcasts carry a "package:<name>" URI, so the scheme-specific part is the bare
        // package name.
        String packageName = data.getSchemeSpecificPart();
        String appName = packageName;
        PackageManager pm = context.getPackageManager();
        // After a removal the package can no longer be looked up, and the package name stays as
        // the shown name.
        try {
            appName = pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Already removed: the package name stands for it.
        }
        Intent intent = new Intent(context, DialogTemplateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_dialog_type", type);
        intent.putExtra("extra_app_name", appName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry data, and a filter without a data scheme would not match them.
        packageFilter.addDataScheme("package");
        registerReceiver(receiver, packageFilter);
    }

    @Override
    public void onDestroy() {
        // A single unregister removes the receiver from both filters it was registered with.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service.
        return null;
    }
}
