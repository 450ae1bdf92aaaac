/*
 * Builds the boost and security result lists in a RecyclerView and checks the order of their row
 * view types as ads load and cards are tapped. setUp reloads games, local ads and app info and
 * releases three native ad slots, so each test begins from fresh shared state. show() installs an
 * adapter and lays it out, layout() runs pending main-looper work and lays the list out again, and
 * rows() and row() map a view type to its position and its holder. tearDown releases a cleaner
 * boost adapter; tests that call show() twice call tearDown themselves in between.
 */
package com.we.cleaner.ui.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.we.cleaner.models.GameManager;
import com.we.cleaner.models.LocalAdsManager;
import com.we.cleaner.settings.AppSettings;
import com.we.cleaner.ui.adapter.holder.AdContainerViewHolder;
import com.we.cleaner.ui.adapter.holder.BoostViewHolder;
import com.we.cleaner.ui.adapter.holder.GameViewHolder;
import com.we.cleaner.ui.adapters.BoostResultAdapter;
import com.we.lock.mvp.m.LockMainModel;
import com.we.lock.service.LockService;
import com.we.lock.utils.SpUtil;
import com.we.utils.ads.AdLoader;
import com.we.utils.remoteconf.TagManagerInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import we.security.antivirus.clean.boost.master.free.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultCardsTest {

    private Application app;
    private Activity activity;
    private RecyclerView list;
    /**
     * Last adapter passed to show(); tearDown releases it only when it is the cleaner's
     * BoostResultAdapter, not the security one.
     */
    private RecyclerView.Adapter adapter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        GameManager.getInstance().loadGames(app);
        LocalAdsManager.getInstance().loadAds();
        LockMainModel.getInstance(app).loadAppInfo();
        // Releasing the slots by name drops any ad left from an earlier test, so each late-ad
        // check sees only the load it triggers itself.
        AdLoader.release("boost_result_native_1");
        AdLoader.release("result_native_2");
        AdLoader.release("security_result_native_1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (adapter instanceof BoostResultAdapter) {
            ((BoostResultAdapter) adapter).release();
        }
    }

    private void show() {
        show(new BoostResultAdapter(activity, new TextView(activity)));
    }

    private void show(RecyclerView.Adapter shown) {
        adapter = shown;
        list = new RecyclerView(activity);
        // With no item animator, removed rows leave the list at once instead of after an
        // animation, so holders looked up right after a tap are final.
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout();
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 480 by 20000 pixel box is tall enough that every row gets laid out, so a holder
        // exists for any adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
    }

    private List<Integer> rows() {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    private RecyclerView.ViewHolder row(int type) {
        // Takes the first position with the given type; if the type is absent, indexOf gives -1,
        // which matches no row.
        return list.findViewHolderForAdapterPosition(rows().indexOf(type));
    }

    private void tapAction(int type) {
        ((BoostViewHolder) row(type)).actionView.performClick();
        // Lays the list out again so rows removed by the tap are gone before the next row()
        // lookup.
        layout();
    }

    @Test
    public void listsCardsThenPutsTheLateAdAfterTheHeader() {
        show();
        assertEquals(Arrays.asList(-1, 103, 105, 104, 101, 100, 12, 10, 106), rows());

        AdLoader.get("boost_result_native_1").loadNative(activity, true, AdSize.MEDIUM_RECTANGLE);
        layout();
        // Once the slot's native ad loads, a type 8 row is inserted at position 1, right after the
        // header, and its container holds the ad view.
        assertEquals(Arrays.asList(-1, 8, 103, 105, 104, 101, 100, 12, 10, 106), rows());
        assertEquals(1, ((AdContainerViewHolder) row(8)).container.getChildCount());
    }

    @Test
    public void virusResultListTakesItsAdAndCards() {
        // The security module's adapter of the same name, built the same way but fed by the
        // security ad slot loaded next.
        show(new com.we.security.ui.adapter.BoostResultAdapter(activity, new TextView(activity)));
        AdLoader.get("security_result_native_1").loadNative(activity, true, AdSize.MEDIUM_RECTANGLE);
        layout();
        assertEquals(Arrays.asList(-1, 8, 103, 105, 104, 101, 100, 12, 10, 106), rows());
        tapAction(101);
        assertTrue(new AppSettings(app).isChargeLockOn());
        // Turning charge lock on removes its card, so indexOf no longer finds a 101 row.
        assertEquals(-1, rows().indexOf(101));
    }

    @Test
    public void cardActionsTurnTheirFeaturesOnAndLeave() {
        show();
        AppSettings settings = new AppSettings(app);
        tapAction(103);
        tapAction(101);
        tapAction(104);
        tapAction(105);
        assertTrue(settings.isDismissibleCardRemoved());
        assertTrue(settings.isChargeLockOn());
        assertTrue(settings.isFloatingWindowOn());
        assertTrue(settings.isAutoBoostEnabled());
        // Cards 103, 101 and 104 leave the list after their action, while 105 stays with its
        // action disabled.
        assertEquals(Arrays.asList(-1, 105, 100, 12, 10, 106), rows());
        assertFalse(((BoostViewHolder) row(105)).actionView.isEnabled());

        row(100).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.we.cleaner.ui.activities.BoosterActivity", started.getComponent().getClassName());
        assertEquals("boost result", started.getStringExtra("entry_point"));

        // the next result list leaves out what was dismissed or turned on
        tearDown();
        show();
        // The new adapter reads the changed settings, so the dismissed and enabled cards are never
        // added.
        assertEquals(Arrays.asList(-1, 100, 12, 10, 106), rows());
    }

    @Test
    public void gamesCardListsGamesAndOpensTheStoreOrTheGame() {
        show();
        RecyclerView games = ((GameViewHolder) row(106)).listView;
        // The games card holds a nested list of its own, here with two entries.
        assertEquals(2, games.getAdapter().getItemCount());
        View first = games.getChildAt(0);
        assertEquals("Block Puzzle", ((TextView) first.findViewById(R.id.title)).getText().toString());

        // With the game not installed, a tap opens its store page with a referrer; once a launcher
        // activity for the package is registered, the same tap starts that activity instead.
        first.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.blockpuzzle&referrer=utm_source%3DAntivirusCleaner",
                shadowOf(activity).getNextStartedActivity().getDataString());

        ComponentName game = new ComponentName("com.example.blockpuzzle", "com.example.blockpuzzle.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        first.performClick();
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void localAdCardOpensItsAppsStorePage() {
        show();
        BoostViewHolder ad = (BoostViewHolder) row(10);
        assertEquals("Flashlight", ad.titleView.getText().toString());
        ad.actionView.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.flashlight",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void lockCardShowsWithFourAppsAndTurnsAppLockOn() throws Exception {
        // Four launchable apps are registered and app info is reloaded, so the lock card has the
        // apps it needs and appears at position 5.
        for (int i = 0; i < 4; i++) {
            ComponentName app = new ComponentName("com.example.app" + i, "com.example.Main");
            shadowOf(this.app.getPackageManager()).addActivityIfNotPresent(app);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(this.app.getPackageManager()).addIntentFilterForActivity(app, launcher);
        }
        LockMainModel.getInstance(app).loadAppInfo();
        show();
        assertEquals(5, rows().indexOf(102));
        tapAction(102);
        assertTrue(SpUtil.getInstance().isAppLockEnable());
        // Turning app lock on also starts LockService; setUp cleared started services, so this is
        // the next one in the queue.
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void secondAdGoesToSlotFiveOrTheEndOfAShortList() {
        // Removing the games and local_ads entries and then reloading both managers leaves rows 10
        // and 106 out, which keeps the list short.
        TagManagerInitializer.getContainer().remove("games");
        TagManagerInitializer.getContainer().remove("local_ads");
        GameManager.getInstance().loadGames(app);
        LocalAdsManager.getInstance().loadAds();
        AppSettings settings = new AppSettings(app);
        settings.setDismissibleCardRemoved(true);
        settings.setAutoBoostEnabled(true);
        show();
        AdLoader.get("result_native_2").loadNative(activity, true, AdSize.MEDIUM_RECTANGLE);
        layout();
        // With 103 and 105 gone, the second ad of type 1008 lands at position 5, which is the end;
        // with 103 back, the list is longer and it stays at position 5, ahead of 12.
        assertEquals(Arrays.asList(-1, 104, 101, 100, 12, 1008), rows());
        tearDown();

        settings.setDismissibleCardRemoved(false);
        show();
        assertEquals(Arrays.asList(-1, 103, 104, 101, 100, 1008, 12), rows());
    }

    @Test
    public void lockServiceRunsOnlyWhileAppLockIsOn() {
        // startCommand(0, 1) passes no flags and start id 1; with app lock off the service stops
        // itself, and once it is on it keeps running.
        LockService service = Robolectric.buildService(LockService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        SpUtil.getInstance().setAppLockEnable(true);
        service = Robolectric.buildService(LockService.class).create().startCommand(0, 1).get();
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
