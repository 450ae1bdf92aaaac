/*
 * Drives the battery saver screen with frames paused, so its scan animation only moves forward as
 * the main looper clock is advanced. Each test opens screens through open(), which records every
 * controller so tearDown can destroy all of them, since one test opens two screens. The first test
 * walks the whole flow: an empty list while animating, one draining app listed once the animation
 * ends, then optimizing stops that app, stores a last-optimized time and fills the ad slot. The
 * second test checks that an old stored time brings the animation back.
 */
package com.we.cleaner.ui.activities;

import android.app.Application;
import android.view.ViewGroup;

import com.we.cleaner.settings.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import we.security.antivirus.clean.boost.master.free.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaverBatteryActivityTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs com.example.music through the cooler test's helper, so the later stoppedApp check
        // has exactly that package to expect.
        CoolerCpuActivityTest.runOtherApp(app, "com.example.music");
        // frames then run only as the clock is moved on
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    private SaverBatteryActivity open() {
        opened.add(Robolectric.buildActivity(SaverBatteryActivity.class).setup());
        return (SaverBatteryActivity) opened.get(opened.size() - 1).get();
    }

    private int listed(SaverBatteryActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.app_list)).getChildCount();
    }

    @Test
    public void optimizesDrainingAppsThenSkipsAnimation() {
        SaverBatteryActivity activity = open();
        assertEquals(0, listed(activity));
        // the first frame starts the animation, the next one past its length ends it
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, listed(activity));

        activity.findViewById(R.id.action_button).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("com.example.music", CoolerCpuActivityTest.stoppedApp(app));
        assertNotEquals(0, new AppSettings(app).getLastOptimizedTime());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount());

        // A second screen opened right after optimizing shows the app at once, without any idling,
        // because the optimized time just stored is recent.
        assertEquals(1, listed(open()));
    }

    @Test
    public void animatesAgainAfterFifteenMinutes() {
        // Sixteen minutes back is just past the fifteen-minute window, so the new screen starts
        // animating again and lists nothing yet.
        new AppSettings(app).setLastOptimizedTime(System.currentTimeMillis() - 16 * 60 * 1000);
        assertEquals(0, listed(open()));
    }
}
