/*
 * Lists the notifications held by the NotificationManager from getInstance in a swipeable
 * RecyclerView, with a clean-all button and a native ad slot above it. onCreate sets things up in
 * order: the toolbar, a notification-access check that opens the system settings when access is
 * missing, the clean-all button, ad loading, registration of three manager listeners, a refresh,
 * and finally the list and its adapter. The add, remove and reset callbacks pass changes to the
 * adapter. Each of them, like the swipe handler, then sets the clean-all button's visibility from
 * whether the manager's list is empty. onDestroy releases the ad slot and unregisters the
 * listeners.
 */
package com.we.cleaner.ui.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.we.cleaner.helpers.AppStateChecker;
import com.we.cleaner.models.notification.NotificationItem;
import com.we.cleaner.models.notification.NotificationManager;
import com.we.cleaner.ui.adapters.NotificationAdapter;
import com.we.cleaner.ui.views.AdCardView;
import com.we.lock.R;
import com.we.utils.ads.AdLoader;
import com.we.utils.ads.AdWrapper;
import com.we.utils.analytics.Analytics;
import com.we.utils.log.Logger;

import java.util.ArrayList;

public class NotificationMonitorActivity extends BaseActivity {

    private Button cleanAllButton;
    private AdWrapper nativeAd;
    private RelativeLayout adBannerContainer;

    private RecyclerView recyclerView;
    private NotificationAdapter adapter;

    /**
     * On a reset the adapter reloads its whole content. The button is hidden when the manager then
     * holds no notifications and shown otherwise.
     */
    private NotificationManager.ResetListener resetListener = new NotificationManager.ResetListener() {
        @Override
        public void onReset() {
            adapter.reset();
            Logger.debug("NotificationMonitorActivity", "RESET-----" + NotificationManager.getInstance(NotificationMonitorActivity.this).getNotifications().size());
            if (NotificationManager.getInstance(NotificationMonitorActivity.this).getNotifications().isEmpty()) {
                cleanAllButton.setVisibility(View.GONE);
            } else {
                cleanAllButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Removes one item from the adapter, then re-derives the button's visibility from the
     * manager's list after the removal.
     */
    private NotificationManager.RemoveListener removeListener = new NotificationManager.RemoveListener() {
        @Override
        public void onRemoved(NotificationItem item) {
            adapter.removeNotification(item);
            Logger.debug("NotificationMonitorActivity", "REMOVE-----" + NotificationManager.getInstance(NotificationMonitorActivity.this).getNotifications().size());
            if (NotificationManager.getInstance(NotificationMonitorActivity.this).getNotifications().isEmpty()) {
                cleanAllButton.setVisibility(View.GONE);
            } else {
                cleanAllButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Adds one item to the adapter. The list cannot be empty after an add, but visibility is still
     * read back from the manager.
     */
    private NotificationManager.AddListener addListener = new NotificationManager.AddListener() {
        @Override
        public void onAdded(NotificationItem item) {
            adapter.addNotification(item);
            Logger.debug("NotificationMonitorActivity", "ADD-----" + NotificationManager.getInstance(NotificationMonitorActivity.this).getNotifications().size());
            if (NotificationManager.getInstance(NotificationMonitorActivity.this).getNotifications().isEmpty()) {
                cleanAllButton.setVisibility(View.GONE);
            } else {
                cleanAllButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Builds an ad card for an ad of type "fb" and makes it the container's only child. The
     * subtitle falls back to the social context when the ad has no subtitle.
     */
    private void showFacebookAd(NativeAd fbAd) {
        AdCardView adCard = new AdCardView(this);
        adCard.setVisibility(View.VISIBLE);
        adCard.setAdTitle(fbAd.getAdTitle());
        if (fbAd.getAdSubtitle() != null) {
            adCard.setAdSubTitle(fbAd.getAdSubtitle());
        } else {
            adCard.setAdSubTitle(fbAd.getAdSocialContext());
        }
        NativeAd.downloadAndDisplayImage(fbAd.getAdIcon(), adCard.getAdIconView());
        adCard.setAdActionText(fbAd.getAdCallToAction());

        AdChoicesView adView = new AdChoicesView(this, fbAd, true);
        adCard.addView(adView, 0);
        adCard.bringChildToFront(adView);
        fbAd.registerViewForInteraction(adCard.getActionButton());
        adBannerContainer.removeAllViews();
        adBannerContainer.addView(adCard);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only to time onCreate for the debug log further down.
        long start = System.currentTimeMillis();
        setContentView(we.security.antivirus.clean.boost.master.free.R.layout.activity_notification_clean);

        Toolbar toolbar = (Toolbar) findViewById(we.security.antivirus.clean.boost.master.free.R.id.toolbar);
        setSupportActionBar(toolbar);
        // A 0/1 flag. It becomes 1 when the screen is opened with entry point
        // "junk_notification_cleaner" (case ignored), and is later ORed with the remote ad
        // permission.
        int showAd = 0;
        Intent startIntent = getIntent();
        if (startIntent != null && startIntent.hasExtra("entry_point")) {
            String entryPoint = startIntent.getStringExtra("entry_point");
            boolean fromJunkClean = entryPoint.equalsIgnoreCase("junk_notification_cleaner");
            showAd = fromJunkClean ? 1 : 0;
            Analytics.logNotificationCleanerEntry(this, entryPoint);
        }

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(we.security.antivirus.clean.boost.master.free.R.string.title_activity_notification_clean);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (isNotificationAccessGranted()) {
            Logger.info("NotificationMonitorActivity", "get the permission.......");
        } else {
            Logger.info("NotificationMonitorActivity", "no permission.......");
            // Sends the user to the system notification-listener settings. Message 3 is then
            // queued on the inherited handler after 500 ms, with any pending copy removed first so
            // only one is ever waiting.
            openNotificationListenerSettings();
            if (handler != null) {
                if (handler.hasMessages(3)) {
                    handler.removeMessages(3);
                }
                handler.sendEmptyMessageDelayed(3, 500);
            }
        }

        cleanAllButton = (Button) findViewById(we.security.antivirus.clean.boost.master.free.R.id.clean_all_btn);
        cleanAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Iterates over a copy, so the loop is not disturbed if cleanNotification changes
                // the manager's own list while it runs.
                ArrayList<NotificationItem> content = NotificationManager.getInstance(NotificationMonitorActivity.this).getNotifications();
                ArrayList<NotificationItem> tmpList = new ArrayList<>();
                tmpList.addAll(content);
                for (NotificationItem item : tmpList) {
                    NotificationManager.getInstance(NotificationMonitorActivity.this).cleanNotification(item);
                }
                // Hidden at once rather than waiting for the manager's remove callbacks.
                cleanAllButton.setVisibility(View.GONE);
            }
        });

        adBannerContainer = (RelativeLayout) findViewById(we.security.antivirus.clean.boost.master.free.R.id.native_ad_banner);
        boolean useRemote = AppStateChecker.canLoadAds(this);
        // Example: canLoadAds false but opened from the junk entry gives 1; canLoadAds true gives
        // 1 whatever the entry; both false gives 0.
        showAd = useRemote || showAd == 1 ? 1 : 0;
        AdLoader.get("notification_cleaner_native").loadNative(this, (showAd == 1), new AdSize(320, 80));
        Logger.debug("NotificationMonitorActivity", "NotificationMonitorActivity onCreateView -- thread current id" + Thread.currentThread().getName() + " cost = " + (System.currentTimeMillis() - start));
        // The value returned here is rendered right away below, and the listener renders an ad
        // delivered later. Both use the same dispatch on the ad's source string.
        nativeAd = AdLoader.get("notification_cleaner_native").load(new AdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded(AdWrapper data) {
                nativeAd = data;
                if (nativeAd != null) {
                    // "fb" ads are built into an AdCardView. For "admob" and "adx" the ad object
                    // is itself a View. "admob_banner" is added only while the activity is not
                    // finishing. Any other source is ignored. Each branch clears the container
                    // first, so at most one ad shows.
                    if (nativeAd.source.equals("fb")) {
                        showFacebookAd((NativeAd) nativeAd.ad);
                    } else if (nativeAd.source.equals("admob") || nativeAd.source.equals("adx")) {
                        adBannerContainer.removeAllViews();
                        adBannerContainer.addView((View) nativeAd.ad);
                    } else if (nativeAd.source.equals("admob_banner") && !isFinishing()) {
                        adBannerContainer.removeAllViews();
                        adBannerContainer.addView((View) nativeAd.ad);
                    }
                }
            }
        });

        if (nativeAd != null) {
            if (nativeAd.source.equals("fb")) {
                showFacebookAd((NativeAd) nativeAd.ad);
            } else if (nativeAd.source.equals("admob") || nativeAd.source.equals("adx")) {
                adBannerContainer.removeAllViews();
                adBannerContainer.addView((View) nativeAd.ad);
            } else if (nativeAd.source.equals("admob_banner") && !isFinishing()) {
                adBannerContainer.removeAllViews();
                adBannerContainer.addView((View) nativeAd.ad);
            }
        }

        // Listeners are registered before refresh so that changes the refresh reports go through
        // the same callbacks.
        NotificationManager.getInstance(this).registerResetListener(resetListener);
        NotificationManager.getInstance(this).registerAddListener(addListener);
        NotificationManager.getInstance(this).registerRemoveListener(removeListener);
        NotificationManager.getInstance(this).refresh();
        if (NotificationManager.getInstance(this).getNotifications().isEmpty()) {
            cleanAllButton.setVisibility(View.GONE);
        } else {
            cleanAllButton.setVisibility(View.VISIBLE);
        }
        recyclerView = (RecyclerView) findViewById(we.security.antivirus.clean.boost.master.free.R.id.recycler_view);
        setupRecyclerView();
    }

    /**
     * Vertical list backed by a new NotificationAdapter, with swipe-to-delete attached.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter(this);
        recyclerView.setAdapter(adapter);
        setupSwipeToDelete();
    }

    private void setupSwipeToDelete() {
        // Drag directions 0 turns dragging off; swiping is allowed only to the left.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            // Created lazily on the first draw and reused afterwards, with drawablesReady guarding
            // the one-time setup.
            Drawable background;
            Drawable icon;
            int iconMargin;
            boolean drawablesReady;

            private void initDrawables() {
                background = new ColorDrawable(Color.LTGRAY);
                icon = ContextCompat.getDrawable(NotificationMonitorActivity.this, R.drawable.ad_button_bg);
                icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                // The dimension in pixels, truncated to an int, is the gap between the icon and
                // the row's right edge.
                iconMargin = (int) getResources().getDimension(we.security.antivirus.clean.boost.master.free.R.dimen.btn_margin);
                drawablesReady = true;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int index = viewHolder.getAdapterPosition();
                // Section header rows cannot be swiped away
                if (adapter.isSectioned()) {
                    // Returning 0 turns off swiping for that row only.
                    return adapter.isSectionHeader(index) ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
                } else {
                    return super.getSwipeDirs(recyclerView, viewHolder);
                }

            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Never reached in practice, because no drag directions were given.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                int position = viewHolder.getAdapterPosition();
                // The sectioned and flat layouts map the adapter position differently, so each
                // uses its own removal method.
                if (adapter.isSectioned()) {
                    adapter.removeSectionedAt(position);
                } else {
                    adapter.removeAt(position);
                }

                if (NotificationManager.getInstance(NotificationMonitorActivity.this).getNotifications().isEmpty()) {
                    cleanAllButton.setVisibility(View.GONE);
                } else {
                    cleanAllButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                View itemView = viewHolder.itemView;//item's view
                // -1 is RecyclerView.NO_POSITION, which a holder reports once it is no longer
                // bound, for example during a removal animation. Nothing is drawn then.
                if (viewHolder.getAdapterPosition() == -1) {
                    return;
                }

                if (!drawablesReady) {
                    initDrawables(); //Initialize if drawables are not ready
                }
                // dX is negative for a left swipe. With getRight()=1080 and dX=-300, the grey
                // strip spans x 780 to 1080 at the row's full height.
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(c);

                //Calculate position of icon
                int itemHeight = itemView.getBottom() - itemView.getTop(); //Height of item
                int intrinsicWidth = icon.getIntrinsicWidth();                 //Original width of icon
                int intrinsicHeight = icon.getIntrinsicWidth();                //Icon is drawn square

                // Example: right=1080, margin=16, icon width=48 gives left=1016 and right=1064. A
                // row height of 200 gives top = row top + (200-48)/2 = row top + 76.
                int iconLeft = itemView.getRight() - iconMargin - intrinsicWidth; //Left edge of icon
                int iconRight = itemView.getRight() - iconMargin; //Right edge of icon
                int iconTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2; //Top edge of icon
                int iconBottom = iconTop + intrinsicHeight; //Bottom edge of icon

                icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
                icon.draw(c);
                // super applies the dX translation to the row, which uncovers the strip and icon
                // on the right as the row slides.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }

    private void openNotificationListenerSettings() {
        // Opens the system screen where the user grants notification-listener access; nothing here
        // waits for the result.
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        startActivity(intent);
    }

    // Checks whether this app is among the enabled notification listeners
    private boolean isNotificationAccessGranted() {
        String pkgName = this.getPackageName();
        // A colon-separated list of flattened component names, such as
        // "pkg.one/.ListenerA:pkg.two/.ListenerB". A null or empty value yields false.
        final String flat = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
        boolean ret = false;
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                // Entries that unflattenFromString cannot parse come back null and are skipped.
                // Only the package name is compared, so any listener component of this package
                // counts.
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        ret = true;
                        break;
                    }
                }
            }
        }

        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(we.security.antivirus.clean.boost.master.free.R.menu.menu_notification_clean, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the ad slot loaded in onCreate under the same key.
        AdLoader.release("notification_cleaner_native");
        // The anonymous listeners keep a reference to this activity, so they are removed here to
        // stop callbacks reaching a destroyed screen.
        NotificationManager.getInstance(this).unregisterResetListener(resetListener);
        NotificationManager.getInstance(this).unregisterAddListener(addListener);
        NotificationManager.getInstance(this).unregisterRemoveListener(removeListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Opens the settings screen without consuming the event. The result comes from super.
        if (id == we.security.antivirus.clean.boost.master.free.R.id.action_settings) {
            Intent intent = new Intent(NotificationMonitorActivity.this, NMSettingActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }
}
