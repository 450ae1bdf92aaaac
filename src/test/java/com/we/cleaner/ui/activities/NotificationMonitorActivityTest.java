/*
 * Covers the notification cleaner screens. setUp empties the shared notification store and the
 * record of started services. sbn builds a StatusBarNotification with extra flags; the service
 * test uses it too. The first test grants listener access, lets the service take two
 * notifications, and then checks the grouped list, swipe removal and clean-all. The second test
 * denies access and expects the listener settings screen and a hint toast. The third test flips
 * the cleaner switch and expects the service to be started.
 */
package com.we.cleaner.ui.activities;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.we.cleaner.models.notification.NotificationManager;
import com.we.cleaner.services.NotificationCleanAppLoadService;
import com.we.cleaner.settings.AppSettings;
import com.we.cleaner.ui.adapters.NotificationAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import we.security.antivirus.clean.boost.master.free.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationMonitorActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The store is a singleton shared across tests, and started services stay recorded on the
        // application, so both are cleared to keep tests apart.
        NotificationManager.getInstance(app).getNotifications().clear();
        shadowOf(app).clearStartedServices();
    }

    public static StatusBarNotification sbn(Application app, String pkg, int id, String title, int flags) {
        // The channel is "c". The given flags are ORed onto the built notification's flags.
        Notification n = new Notification.Builder(app, "c").setContentTitle(title).build();
        n.flags |= flags;
        // Uid, pid, score and post time are all 0, so the package and the id are what tell
        // notifications apart.
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, n, Process.myUserHandle(), 0);
    }

    @Test
    public void listsPostedNotificationsSwipesOneAndCleansAll() throws Exception {
        // Listing the service's flattened component in this secure setting grants it notification
        // access. The second test lists another component to deny it.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationCleanAppLoadService.class).flattenToString());
        new AppSettings(app).setNotificationCleanerEnabled(true);
        NotificationCleanAppLoadService service = Robolectric.buildService(NotificationCleanAppLoadService.class).create().get();
        StatusBarNotification[] posted = {sbn(app, "com.example.a", 1, "Hello", 0), sbn(app, "com.example.b", 2, "Sale", 0)};
        for (StatusBarNotification s : posted) {
            shadowOf(service).addActiveNotification(s);
            service.onNotificationPosted(s);
        }
        // With the cleaner on, both notifications from other apps are taken and leave the active
        // list.
        assertEquals(0, service.getActiveNotifications().length);

        ActivityController<NotificationMonitorActivity> controller = Robolectric.buildActivity(NotificationMonitorActivity.class).setup();
        NotificationMonitorActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        View cleanAll = activity.findViewById(R.id.clean_all_btn);
        NotificationAdapter adapter = (NotificationAdapter) list.getAdapter();
        // two apps: a header before each app's row, newest first
        assertEquals(4, adapter.getItemCount());
        assertTrue(adapter.isSectionHeader(0));
        // Measuring and laying out the list makes it create view holders. Without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Sale", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(View.VISIBLE, cleanAll.getVisibility());

        // The swipe callback sits in ItemTouchHelper's private mCallback field, and the helper is
        // read as the list's first item decoration.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.SimpleCallback swipe = (ItemTouchHelper.SimpleCallback) f.get(list.getItemDecorationAt(0));
        // Swipe directions of 0 mean a header row cannot be swiped.
        assertEquals(0, swipe.getSwipeDirs(list, list.findViewHolderForAdapterPosition(0)));
        // After swiping the "Sale" row, the store holds one notification and the adapter reports
        // one item.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        assertEquals(1, NotificationManager.getInstance(app).getNotifications().size());
        assertEquals(1, adapter.getItemCount());
        assertEquals(View.VISIBLE, cleanAll.getVisibility());

        cleanAll.performClick();
        assertEquals(0, adapter.getItemCount());
        assertTrue(NotificationManager.getInstance(app).getNotifications().isEmpty());
        // Clean-all empties both the adapter and the store, and then hides its own button.
        assertEquals(View.GONE, cleanAll.getVisibility());
        controller.destroy();
    }

    @Test
    public void withoutAccessOpensListenerSettingsWithHint() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "com.other/.Listener");
        NotificationMonitorActivity activity = Robolectric.buildActivity(NotificationMonitorActivity.class).setup().get();
        // Without access, the screen starts the system's notification listener settings at once.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // 500 ms of looper time lets the delayed hint toast be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Security Master"));
    }

    @Test
    public void settingsSwitchTurnsCleanerOnAndOff() {
        NMSettingActivity activity = Robolectric.buildActivity(NMSettingActivity.class).setup().get();
        View cleanerSwitch = activity.findViewById(R.id.cleaner_switch);
        cleanerSwitch.performClick();
        assertTrue(new AppSettings(app).isNotificationCleanerEnabled());
        // setUp cleared the started services, so the next started service is the one this switch
        // click started.
        assertEquals(NotificationCleanAppLoadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        cleanerSwitch.performClick();
        assertFalse(new AppSettings(app).isNotificationCleanerEnabled());
    }
}
