package com.we.cleaner.services;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.we.cleaner.models.notification.NotificationItem;
import com.we.cleaner.models.notification.NotificationManager;
import com.we.cleaner.settings.AppSettings;
import com.we.utils.log.Logger;

/**
 * The notification cleaner's listener: while the cleaner is on, each clearable notification of
 * another app is taken off the tray into NotificationManager.
 */
public class NotificationCleanAppLoadService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!new AppSettings(this).isNotificationCleanerEnabled() || !sbn.isClearable()
                || getPackageName().equals(sbn.getPackageName())) {
            return;
        }
        Logger.debug("NotificationCleanAppLoadService", "clean " + sbn.getKey());
        cancelNotification(sbn.getKey());
        NotificationManager.getInstance(this).addNotification(new NotificationItem(sbn));
    }
}
