/*
 * Checks the CPU cooler screen against fake temperature sources. setUp points the static thermal
 * directory at a temporary folder and tearDown restores it. Screens are opened through open, which
 * records their controllers so tearDown can destroy any that are still open. The first test cools
 * a hot zone reading, checks the result, and then expects the cool state on reopening. The second
 * test shows that either a hot battery reading or an old cool time opens the apps panel.
 */
package com.we.cleaner.ui.activities;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;

import com.we.cleaner.models.CpuTemperature;
import com.we.cleaner.settings.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import we.security.antivirus.clean.boost.master.free.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoolerCpuActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The original static value is kept so that tearDown can restore it. Otherwise the temporary
     * folder would leak into later tests.
     */
    private final File thermalDir = CpuTemperature.thermalDir;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CpuTemperature.thermalDir = tmp.getRoot();
    }

    // EventBus outlives a test: unregister every screen still open
    @After
    public void tearDown() {
        CpuTemperature.thermalDir = thermalDir;
        for (ActivityController<?> controller : opened) {
            // Controllers that a test already destroyed are skipped.
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
    }

    /**
     * One fake process with pid 4321, whose package list is the package itself. These helpers are
     * package-visible for use by other tests.
     */
    static void runOtherApp(Context context, String pkg) {
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
                Collections.singletonList(new ActivityManager.RunningAppProcessInfo(pkg, 4321, new String[]{pkg})));
    }

    static String stoppedApp(Context context) {
        // ShadowActivityManager keeps the package last passed to killBackgroundProcesses.
        return shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    private ActivityController<CoolerCpuActivity> open() {
        ActivityController<CoolerCpuActivity> controller = Robolectric.buildActivity(CoolerCpuActivity.class).setup();
        opened.add(controller);
        return controller;
    }

    /**
     * Writes thermal_zone0/temp in millidegrees, so "52000" is 52.0 °C. mkdir ignores a directory
     * that already exists, and Files.write replaces the earlier value.
     */
    private void setZoneTemp(String milli) throws Exception {
        File zone = new File(tmp.getRoot(), "thermal_zone0");
        zone.mkdir();
        Files.write(new File(zone, "temp").toPath(), milli.getBytes());
    }

    private int toolbarColor(CoolerCpuActivity activity) {
        // The cast expects the toolbar background to be a plain ColorDrawable.
        return ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    @Test
    public void coolsHotCpuThenShowsCoolState() throws Exception {
        setZoneTemp("52000");
        runOtherApp(app, "com.example.game");
        ActivityController<CoolerCpuActivity> controller = open();
        CoolerCpuActivity activity = controller.get();
        // A reading of 52.0 °C counts as hot and gives the red toolbar.
        assertEquals(app.getResources().getColor(R.color.temp_red_hot), toolbarColor(activity));
        // One row, for the single fake process.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.app_list)).getChildCount());

        activity.findViewById(R.id.action_button).performClick();
        assertEquals("com.example.game", stoppedApp(app));
        // The click both stops the game and stores a non-zero last cool time, which the reopen at
        // the end relies on.
        assertNotEquals(0, new AppSettings(app).getLastCoolTime());
        // Three seconds of looper time lets the cooling steps finish before the result state is
        // checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(app.getResources().getColor(R.color.colorPrimary), toolbarColor(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_panel).getVisibility());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount());

        controller.destroy();
        // 45.0 °C together with the cool time just stored gives the cool state, in which the apps
        // panel is gone.
        setZoneTemp("45000");
        // cooled a moment ago and no longer hot: the cool state
        assertEquals(View.GONE, open().get().findViewById(R.id.apps_panel).getVisibility());
    }

    @Test
    public void opensCoolingPathFromBatteryReadingOrStaleCoolTime() {
        // no thermal zones: 50.0 °C from the battery is hot
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 500));
        // A cool time of now rules out a stale cool time, so only the hot battery reading can open
        // the apps panel.
        new AppSettings(app).setLastCoolTime(System.currentTimeMillis());
        assertEquals(View.VISIBLE, open().get().findViewById(R.id.apps_panel).getVisibility());

        // cool, but last cooled 31 minutes ago
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 450));
        // 31 × 60 × 1000 = 1,860,000 ms before now. The 45.0 °C reading is not hot, so the older
        // cool time alone opens the panel. The new sticky broadcast replaces the 50.0 °C one.
        new AppSettings(app).setLastCoolTime(System.currentTimeMillis() - 31 * 60 * 1000);
        assertEquals(View.VISIBLE, open().get().findViewById(R.id.apps_panel).getVisibility());
    }
}
