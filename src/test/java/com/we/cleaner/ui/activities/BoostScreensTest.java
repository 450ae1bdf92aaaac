/*
 * Tests the boost screen and the bottom sheet that offers it, using a fake process list and a
 * shadowed ActivityManager. The shadow records every package it is asked to stop and reports each
 * process's memory as its pid in KB. setUp installs two user apps and one system app, then lists
 * five processes, and the tests expect the app's own process and the system app to be left out.
 * The boost test checks the running list, the stop order, the freed total and the EventBus release
 * on destroy. The sheet tests check the count, the memory label, the jump to the boost screen and
 * a total above 2 GB.
 */
package com.we.cleaner.ui.activities;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import we.security.antivirus.clean.boost.master.free.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostScreensTest.AmShadow.class)
public class BoostScreensTest {

    /** Each process uses as many KB as its pid; stopped packages are recorded. */
    @Implements(ActivityManager.class)
    public static class AmShadow extends ShadowActivityManager {
        /**
         * This list is static and shared by every test in the class, which is why setUp clears it.
         */
        static List<String> stopped = new ArrayList<>();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            stopped.add(packageName);
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Only pids[0] is read and a single entry is returned, so the value reported is the
            // first pid asked about, taken as KB.
            info.dalvikPss = pids[0];
            return new Debug.MemoryInfo[]{info};
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        install("com.example.mail", "Mail", 0);
        install("com.example.maps", "Maps", 0);
        // FLAG_SYSTEM marks the phone app as a system app, which the screens are expected to leave
        // out.
        install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        // Mail runs two processes (20480 KB together); this app and a system app are left out.
        AmShadow.stopped.clear();
        // The counted apps are Mail, with 20000 + 480 = 20480 KB over two processes, and Maps with
        // 10240 KB. Together that is 30720 KB, which is 30720 / 1024 = 30.0 MB.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
                process("com.example.mail", 20000),
                process(app.getPackageName(), 1),
                process("com.android.phone", 2),
                process("com.example.maps", 10240),
                process("com.example.mail:push", 480)));
    }

    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        // The part before ":" becomes the process's package list, so "com.example.mail:push"
        // belongs to com.example.mail. The pid also serves as the memory figure.
        return new ActivityManager.RunningAppProcessInfo(name, pid, new String[]{name.split(":")[0]});
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void boostScreenStopsEachRunningAppThenShowsResult() {
        ActivityController<BoosterActivity> screen = Robolectric.buildActivity(BoosterActivity.class).setup();
        BoosterActivity activity = screen.get();
        View root = activity.getWindow().getDecorView();
        RecyclerView apps = (RecyclerView) activity.findViewById(R.id.running_app_list);
        // Two rows: the two Mail processes make a single row, and the app's own process and the
        // system app's process are left out.
        assertEquals(2, apps.getAdapter().getItemCount());
        assertTrue(shows(root, "Stopping 2 apps"));

        // Two seconds of looper time lets the delayed stop steps and the result display run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Comparing the whole list requires each package to be stopped exactly once, in this
        // order, even though Mail has two processes.
        assertEquals(Arrays.asList("com.example.mail", "com.example.maps"), AmShadow.stopped);
        RecyclerView result = (RecyclerView) activity.findViewById(R.id.boost_result_list);
        assertTrue(result.getAdapter().getItemCount() > 1);
        assertTrue(shows(root, "30.0 MB freed"));
        // leaving the screen releases the result cards
        assertTrue(EventBus.getDefault().isRegistered(result.getAdapter()));
        screen.destroy();
        assertFalse(EventBus.getDefault().isRegistered(result.getAdapter()));
    }

    @Test
    public void sheetShowsCountAndMemoryAndItsButtonOpensBoostScreen() {
        // The sheet is shown as a Dialog, so it is found through ShadowDialog rather than in the
        // activity's own view tree.
        BottomDialogActivity activity = Robolectric.buildActivity(BottomDialogActivity.class).setup().get();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("2 apps are slowing down your phone",
                ((TextView) sheet.findViewById(R.id.fast_boost_bottom_title)).getText().toString());
        assertEquals(2, ((RecyclerView) sheet.findViewById(R.id.bottom_sheet_recycle_view)).getAdapter().getItemCount());
        TextView boost = (TextView) sheet.findViewById(R.id.boost_button);
        assertEquals("Boost 30.0 MB", boost.getText().toString());

        boost.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BoosterActivity.class.getName(), next.getComponent().getClassName());
        // The boost screen is told that it was opened from the sheet.
        assertEquals("BottomSheet", next.getStringExtra("entry_point"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sheetTotalsMemoryOverTwoGigabytes() {
        // 1500000 + 1000000 = 2500000 KB, and 2500000 / 1048576 ≈ 2.38, which shows as "2.4 GB".
        // In bytes that is 2,560,000,000, above Integer.MAX_VALUE, so the expected label holds
        // only if the total is not kept as an int count of bytes.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
                process("com.example.mail", 1500000), process("com.example.maps", 1000000)));
        Robolectric.buildActivity(BottomDialogActivity.class).setup();
        TextView boost = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.boost_button);
        assertEquals("Boost 2.4 GB", boost.getText().toString());
    }
}
