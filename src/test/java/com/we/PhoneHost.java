/*
 * Boots the app under Robolectric and walks through the screens it opens, printing each one. The
 * start intent comes either from the activity system property or from querying the package manager
 * for the launcher activity. Each pass builds the activity, runs the main looper for six simulated
 * seconds, prints the class, the title and the visible texts, and then follows the next activity
 * intent the app started. Started intents with no component are printed as system intents and are
 * not opened. The walk stops after five screens, or sooner when no further activity was started.
 */
package com.we;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts the app as a phone would (the manifest's Application, then its launcher
 * activity, with the intro run out) and prints each screen that opens with its texts. With
 * -Dactivity=<class> it opens that activity directly (-Dentry_point=<value>, default "Host").
 * Run: mvn -B test -Dtest=PhoneHost [-Dactivity=...]
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneHost {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent;
        String activity = System.getProperty("activity");
        // An empty property counts as absent, so passing -Dactivity= with no value still takes the
        // launcher path.
        if (activity != null && !activity.isEmpty()) {
            intent = new Intent().setClassName(app, activity);
            intent.putExtra("entry_point", System.getProperty("entry_point", "Host"));
        } else {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // get(0) takes the first match and throws IndexOutOfBoundsException when the manifest
            // declares no launcher activity.
            ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
            // Copying the launcher intent keeps ACTION_MAIN and the launcher category, and adds an
            // explicit component so it can be built directly.
            intent = new Intent(launcher).setClassName(app, info.activityInfo.name);
        }
        // The cap of five screens ends the walk even if screens keep starting one another. A null
        // intent ends it earlier.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity shown = Robolectric.buildActivity(type, intent).setup().get();
            // Advancing the paused main looper by six seconds lets delayed posts, such as an intro
            // timer, run before the screen is printed and its next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            System.out.println("== " + type.getName() + " \"" + shown.getTitle() + "\"");
            print(shown.getWindow().getDecorView(), "  ");
            intent = shadowOf(app).getNextStartedActivity();
            // An intent with no component is implicit, for example a settings screen, so it is
            // logged and skipped until an explicit one turns up.
            while (intent != null && intent.getComponent() == null) {
                System.out.println("-> system: " + intent);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private static void print(View view, String indent) {
        // Both INVISIBLE and GONE return before the recursion, so a hidden container hides its
        // whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The indent is passed on unchanged, so every printed text has the same two-space prefix
        // whatever its depth in the tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
