/*
 * Checks the charging screen. A sticky battery broadcast (42 of 100, charging) must show up as
 * "42%" and "Charging". Moving the pager to page 0 must finish the activity.
 */
package com.we.cleaner.ui.activities;

import android.content.Intent;
import android.os.BatteryManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import we.security.antivirus.clean.boost.master.free.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChargingActivityTest {

    @Test
    public void showsBatteryAndClosesOnSwipeToPageZero() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        // The broadcast is sent as sticky so that it is still available when the activity is built
        // afterwards. A plain broadcast sent before the screen exists would be missed.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);

        ChargingActivity activity = Robolectric.buildActivity(ChargingActivity.class).setup().get();
        // The level is 42 on a scale of 100, so the screen shows 42%.
        assertEquals("42%", ((TextView) activity.findViewById(R.id.lock_battery_level)).getText().toString());
        assertEquals("Charging", ((TextView) activity.findViewById(R.id.lock_charging_state)).getText().toString());
        assertFalse(activity.isFinishing());

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0);
        // The page change is handled at once, with no looper idle needed before checking that the
        // activity is finishing.
        assertTrue(activity.isFinishing());
    }
}
