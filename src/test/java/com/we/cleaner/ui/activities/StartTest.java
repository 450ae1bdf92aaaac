/*
 * Covers the app's entry flow: the splash screen picks its next screen from consent and launch
 * count, the consent screen leads to main, and each main entry opens a feature screen. launch()
 * builds the splash, lets six seconds of looper time pass so the intro ends, then drains the
 * started-activity queue and returns the oldest intent's class. AppSettings values persist between
 * calls, so the consent flag and launch count set at the start of a test decide which screen
 * launch() reports.
 */
package com.we.cleaner.ui.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.we.cleaner.settings.AppSettings;
import com.we.security.ui.activities.PrivacyConfirmActivity;
import com.we.security.ui.activities.SecurityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import we.security.antivirus.clean.boost.master.free.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;
    private AppSettings settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new AppSettings(app);
    }

    private String launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Six seconds on the clock is enough for the intro to finish and its next screen to be
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Started activities come back newest first: the screen opened first is the last one.
        Intent first = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            first = next;
        }
        // If nothing was started, first stays null and this line throws rather than returning a
        // name.
        return first.getComponent().getClassName();
    }

    @Test
    public void firstLaunchAsksForConsentAndAcceptOpensMain() {
        assertEquals("com.we.security.CleanerApp", app.getClass().getName());
        assertEquals(PrivacyConfirmActivity.class.getName(), launch());
        // The splash counted this first launch before handing over to consent.
        assertEquals(1, settings.getLaunchCount());

        PrivacyConfirmActivity consent = Robolectric.buildActivity(PrivacyConfirmActivity.class).setup().get();
        consent.findViewById(R.id.privacy_accept).performClick();
        assertTrue(settings.isPrivacyConfirmed());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheIntroOpensNothing() {
        // frames wait for the clock, so the intro is still running when the user leaves
        ShadowChoreographer.setPaused(true);
        // The full lifecycle runs down to destroy before the clock moves, so the intro ends only
        // after the screen is gone; the six seconds that follow must still start nothing.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laterLaunchesOpenTheDueGuideOnceThenMain() {
        settings.setPrivacyConfirmed(true);
        settings.setLaunchCount(1);
        assertEquals(GuideAutoBoostActivity.class.getName(), launch());
        // Second launch with the same settings: the guide has already been shown once, so main
        // follows.
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void eachMainEntryOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // entries and screens are parallel arrays: a click on entries[i] must start screens[i],
        // and each intent carries "Main" as its entry point.
        int[] entries = {R.id.main_security, R.id.main_boost, R.id.main_junk, R.id.main_cooler,
                R.id.main_saver, R.id.main_notification};
        Class<?>[] screens = {SecurityActivity.class, BoosterActivity.class, CleanJunkActivity.class,
                CoolerCpuActivity.class, SaverBatteryActivity.class, NotificationMonitorActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("Main", started.getStringExtra("entry_point"));
        }
    }
}
