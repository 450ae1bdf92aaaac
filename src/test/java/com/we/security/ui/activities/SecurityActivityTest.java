/*
 * Runs the full security screen scan against packages installed through the virus test's install()
 * and checks what the screen shows and does afterwards. scan() builds the activity, waits up to 20
 * seconds on a latch released by a low-priority StringListBean subscriber, then drains the main
 * looper so the fragment's own reaction to that event has run. shown() and row() then read the
 * current fragment and a laid-out row of the threat list. Each test must call scan(), because
 * tearDown destroys the controller that scan() stores.
 */
package com.we.security.ui.activities;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.we.security.bean.StringListBean;
import com.we.security.scan.BrowserUris;
import com.we.security.ui.fragments.VirusResultFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import we.security.antivirus.clean.boost.master.free.R;

import static com.we.security.scan.VirusDbHelperTest.EICAR;
import static com.we.security.scan.VirusDbHelperTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    /**
     * Fixed install time in milliseconds; the first test formats it as yyyy-MM-dd and looks for
     * that date in the row's tip text.
     */
    private static final long INSTALLED = 1588550400000L;
    /**
     * Released by onEvent once the scan's result list is posted; scan() waits on it for at most 20
     * seconds.
     */
    private final CountDownLatch scanned = new CountDownLatch(1);
    private Application app;
    private ActivityController<SecurityActivity> controller;

    /** After the fragment's own subscription, which has the default priority. */
    @Subscribe(priority = -1)
    public void onEvent(StringListBean bean) {
        scanned.countDown();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        install("com.example.clean", "Clean", "just an ordinary app", INSTALLED);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Lets go of the screen's EventBus subscriptions before the next test.
        controller.destroy();
    }

    private SecurityActivity scan() throws Exception {
        controller = Robolectric.buildActivity(SecurityActivity.class).setup();
        SecurityActivity activity = controller.get();
        assertTrue(scanned.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Fragment shown(SecurityActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    private RecyclerView.ViewHolder row(SecurityActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.virus_list);
        // measure(0, 0) is UNSPECIFIED in both directions; the layout then gives the list a 1080
        // by 1920 box, so holders exist for its first rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsTheInfectedAppAndUninstallLeadsToTheResult() throws Exception {
        install("com.example.infected", "Infected", EICAR, INSTALLED);
        SecurityActivity activity = scan();
        RecyclerView.ViewHolder holder = row(activity, 1);
        assertEquals("Infected", ((TextView) holder.itemView.findViewById(R.id.tv_app_name)).getText().toString());
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(INSTALLED));
        assertTrue(((TextView) holder.itemView.findViewById(R.id.tv_tips)).getText().toString().contains(date));
        // Only the infected app is a threat, so the list holds it plus the one item before it at
        // position 0.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.virus_list)).getAdapter().getItemCount());

        View toolbar = activity.findViewById(R.id.toolbar);
        // A found threat turns the toolbar background to the virus red color.
        assertEquals(app.getResources().getColor(R.color.virus_red), ((ColorDrawable) toolbar.getBackground()).getColor());

        // Uninstall sends ACTION_DELETE for the package URI, and the screen moves on to the result
        // fragment straight away.
        holder.itemView.findViewById(R.id.tv_unistall).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:com.example.infected", intent.getDataString());
        assertTrue(shown(activity) instanceof VirusResultFragment);
        // a rotated screen keeps the result and does not scan again
        controller.recreate();
        assertTrue(shown(controller.get()) instanceof VirusResultFragment);
    }

    @Test
    public void withNoThreatTheResultFollowsTheScan() throws Exception {
        // With only the clean app installed, nothing is flagged and the result fragment follows
        // the scan on its own.
        assertTrue(shown(scan()) instanceof VirusResultFragment);
    }

    @Test
    public void cleaningPrivacyTracesClearsTheBrowserHistory() throws Exception {
        // Deletes may arrive from a thread other than the test's, which polls with sleeps, so the
        // list is synchronized.
        final List<String> deleted = Collections.synchronizedList(new ArrayList<String>());
        // Fake browser provider: each query returns one all-null row for the columns asked, and
        // each delete is recorded as its URI and selection, so the privacy row shows 2 and the
        // clean-up can be checked.
        ShadowContentResolver.registerProviderInternal("browser", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[projection.length]);
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { deleted.add(uri + " " + s); return 1; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        SecurityActivity activity = scan();
        TextView count = (TextView) row(activity, 1).itemView.findViewById(R.id.tv_num);
        assertEquals("2", count.getText().toString());
        row(activity, 1).itemView.findViewById(R.id.tv_clear).performClick();
        assertTrue(shown(activity) instanceof VirusResultFragment);
        // Polls at most 100 times at 50 ms each, about five seconds, until both deletes have been
        // recorded.
        for (int i = 0; i < 100 && deleted.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, deleted.size());
        // bookmarks stay: only the history rows go
        assertTrue(deleted.contains(BrowserUris.bookmarks + " bookmark = 0"));
    }
}
