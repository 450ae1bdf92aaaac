/*
 * Tests the broadcast handling that MService sets up. setUp only creates the service, and each
 * test then relies on what its creation registered. send delivers a broadcast, drains the main
 * looper and returns the next activity the app started, or null when none was started. The cases
 * covered are: the charging screen, gated by the charge-lock setting; the install prompt, which
 * carries the app label and whose positive button leads to SecurityActivity; and the uninstall
 * prompt, which appears only for a removal that is not part of an update.
 */
package com.we.cleaner.services;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.we.cleaner.settings.AppSettings;
import com.we.cleaner.ui.activities.ChargingActivity;
import com.we.cleaner.ui.activities.DialogTemplateActivity;
import com.we.security.ui.activities.SecurityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MServiceTest {

    private Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The service is created but never started or bound, so the tests react only through
        // whatever its creation put in place.
        Robolectric.buildService(MService.class).create();
    }

    private Intent send(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcast delivery is queued on the main looper, so the looper must be idled before any
        // activity start shows up.
        shadowOf(Looper.getMainLooper()).idle();
        // This returns null when the broadcast started nothing, and the negative assertions depend
        // on that.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void powerConnectedOpensChargingScreenOnlyWithChargeLockOn() {
        new AppSettings(app).setChargeLockOn(true);
        Intent charging = send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(ChargingActivity.class.getName(), charging.getComponent().getClassName());

        new AppSettings(app).setChargeLockOn(false);
        // The earlier charging intent was already taken off the queue, so a null here means this
        // second broadcast started nothing.
        assertNull(send(new Intent(Intent.ACTION_POWER_CONNECTED)));
    }

    @Test
    public void packageAddedOpensInstallPromptWhoseActionOpensScan() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.nonLocalizedLabel = "Fun Game";
        // Registering the package gives the prompt a label to show. The test expects "Fun Game"
        // rather than the package name.
        shadowOf(app.getPackageManager()).installPackage(info);

        // The data is a "package:" URI whose scheme-specific part is the package name.
        Intent prompt = send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        assertEquals("dialog_type_install", prompt.getStringExtra("extra_dialog_type"));
        assertEquals("Fun Game", prompt.getStringExtra("extra_app_name"));

        // Pausing and then resuming stands for returning to the prompt, which must not add a
        // second dialog fragment.
        DialogTemplateActivity activity = Robolectric.buildActivity(DialogTemplateActivity.class, prompt).setup()
                .pause().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        // coming back to the prompt shows the same dialog, not a second one
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_install");
        ((AlertDialog) fragment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The scan intent is started from the dialog activity, so it is read from that activity's
        // shadow, not from the application's.
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecurityActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.hasExtra("entry_point"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appUpdateOpensNoPrompt() {
        Uri data = Uri.parse("package:com.example.gone");
        // EXTRA_REPLACING true marks the two halves of an app update, and neither half may start a
        // prompt.
        assertNull(send(new Intent(Intent.ACTION_PACKAGE_REMOVED, data).putExtra(Intent.EXTRA_REPLACING, true)));
        assertNull(send(new Intent(Intent.ACTION_PACKAGE_ADDED, data).putExtra(Intent.EXTRA_REPLACING, true)));

        // No package by this name is installed, so the expected app name is the package name
        // itself.
        Intent prompt = send(new Intent(Intent.ACTION_PACKAGE_REMOVED, data));
        assertEquals("dialog_type_uninstall", prompt.getStringExtra("extra_dialog_type"));
        assertEquals("com.example.gone", prompt.getStringExtra("extra_app_name"));
    }
}
