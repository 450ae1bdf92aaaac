/*
 * Checks which posted notifications the listener service takes. With the cleaner off, a posted
 * notification stays active. With it on, ongoing notifications, no-clear notifications and the
 * app's own notifications stay active. Reposting the first notification then takes it, and a
 * second post with the same package and id replaces the stored entry instead of adding another
 * one.
 */
package com.we.cleaner.services;

import android.app.Application;
import android.app.Notification;
import android.service.notification.StatusBarNotification;

import com.we.cleaner.models.notification.NotificationManager;
import com.we.cleaner.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.we.cleaner.ui.activities.NotificationMonitorActivityTest.sbn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanAppLoadServiceTest {

    @Test
    public void takesOnlyOtherAppsClearableNotificationsWhileOn() {
        Application app = RuntimeEnvironment.getApplication();
        List<?> cleaned = NotificationManager.getInstance(app).getNotifications();
        // The list belongs to a singleton that lives across tests in the same JVM, so it is
        // emptied before counting. Typing it as List<?> is enough to allow clear.
        cleaned.clear();
        NotificationCleanAppLoadService service = Robolectric.buildService(NotificationCleanAppLoadService.class).create().get();
        StatusBarNotification off = sbn(app, "com.example.a", 1, "Off", 0);
        // Adding each notification as active before posting it mirrors the system. A notification
        // the service takes is then seen leaving the active count.
        shadowOf(service).addActiveNotification(off);
        service.onNotificationPosted(off);

        new AppSettings(app).setNotificationCleanerEnabled(true);
        StatusBarNotification[] kept = {sbn(app, "com.example.a", 2, "Ongoing", Notification.FLAG_ONGOING_EVENT),
                sbn(app, "com.example.a", 3, "No clear", Notification.FLAG_NO_CLEAR), sbn(app, app.getPackageName(), 4, "Own", 0)};
        for (StatusBarNotification s : kept) {
            shadowOf(service).addActiveNotification(s);
            service.onNotificationPosted(s);
        }
        assertEquals(0, cleaned.size());
        // Four is the notification posted while the cleaner was off plus the three kept ones, so
        // nothing was cancelled.
        assertEquals(4, service.getActiveNotifications().length);

        // an update replaces the one taken before
        service.onNotificationPosted(off);
        // Same package and id 1 as the earlier one, so the stored list stays at one entry. The
        // active count drops from 4 to 3 because the id-1 notification was cancelled.
        service.onNotificationPosted(sbn(app, "com.example.a", 1, "Updated", 0));
        assertEquals(1, cleaned.size());
        assertEquals(3, service.getActiveNotifications().length);
    }
}
