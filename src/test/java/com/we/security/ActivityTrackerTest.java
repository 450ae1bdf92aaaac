/*
 * Feeds an ActivityTracker its started and stopped callbacks by hand and checks the quick-boost
 * sheet offered when the app goes to the background. setUp enables auto boost, stores the last
 * boost time exactly one configured interval ago so a boost is due, and reports one started
 * activity. Each test then moves the main looper clock to find the 500 ms mark at which the sheet
 * opens or, after a quick restart, does not.
 */
package com.we.security;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.we.cleaner.services.MService;
import com.we.cleaner.ui.activities.BottomDialogActivity;
import com.we.cleaner.settings.AppSettings;
import com.we.utils.remoteconf.config.AutoBoostConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    private Application app = RuntimeEnvironment.getApplication();
    private ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private AppSettings settings = new AppSettings(app);
    private ActivityTracker tracker = new ActivityTracker();
    /**
     * Only handed to the callbacks; the controller is never advanced, so no real lifecycle runs
     * for it.
     */
    private Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Before
    public void setUp() {
        MService.init(app);
        settings.setAutoBoostEnabled(true);
        // Due: one interval ago.
        settings.setLastAutoBoostTime(System.currentTimeMillis() - AutoBoostConfigure.getCurrentConfigure().interval);
        tracker.onActivityStarted(activity);
        looper.idle();
    }

    @Test
    public void backgroundAfterDelayOffersDueQuickBoost() {
        tracker.onActivityStopped(activity);
        looper.idleFor(Duration.ofMillis(499));
        // At 499 ms after the stop nothing has opened yet; one more millisecond reaches the 500 ms
        // mark.
        assertNull(shadowOf(app).getNextStartedActivity());

        looper.idleFor(Duration.ofMillis(1));
        Intent sheet = shadowOf(app).getNextStartedActivity();
        assertEquals(BottomDialogActivity.class.getName(), sheet.getComponent().getClassName());
        // Opening the sheet also stamps the auto-boost time to about now.
        assertTrue(System.currentTimeMillis() - settings.getLastAutoBoostTime() < 1000);
    }

    @Test
    public void quickRestartIsNoBackground() {
        tracker.onActivityStopped(activity);
        looper.idleFor(Duration.ofMillis(300));
        // Starting again 300 ms after the stop, before the 500 ms mark, cancels the background
        // check, so nothing opens even a full second later.
        tracker.onActivityStarted(activity);
        looper.idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
