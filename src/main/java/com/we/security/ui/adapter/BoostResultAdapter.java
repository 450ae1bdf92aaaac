/*
 * Drives the list shown after a boost: itemTypes holds one integer view type per row,
 * getItemViewType hands it to CardViewHolderFactory through onCreateViewHolder, and
 * onBindViewHolder picks a binder by that same type. The constructor builds the first rows in a
 * fixed order: header, tip cards, first ad, app lock, boost and header cards, local ad, second ad
 * and games. Ads that finish loading later are inserted by their listeners at fixed indexes.
 * Events taken from EventBus on the main thread append game and local ad rows or refresh the
 * temperature row, and dismiss clicks remove a tip row by its value.
 */
package com.we.security.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.facebook.ads.AdChoicesView;
import com.we.cleaner.events.CpuTemperatureEvent;
import com.we.cleaner.settings.AppSettings;
import com.we.cleaner.util.TemperatureFormatter;
import com.we.cleaner.models.CpuInfoProvider;
import com.we.cleaner.models.CpuTemperature;
import com.we.cleaner.models.GameManager;
import com.we.cleaner.models.LocalAdsManager;
import com.we.cleaner.ui.adapter.CardBinder;
import com.we.cleaner.ui.adapter.CardViewHolderFactory;
import com.we.cleaner.ui.adapter.holder.AdContainerViewHolder;
import com.we.cleaner.ui.adapter.holder.BoostViewHolder;
import com.we.cleaner.ui.adapter.holder.FacebookAdViewHolder;
import com.we.cleaner.ui.adapter.holder.GameViewHolder;
import com.we.cleaner.ui.adapter.holder.HeaderViewHolder;
import com.we.cleaner.ui.adapter.holder.LocalAdViewHolder;
import com.we.cleaner.ui.adapter.holder.LockViewHolder;
import com.we.cleaner.ui.adapter.holder.NativeAppInstallViewHolder;
import com.we.cleaner.ui.adapter.holder.NativeContentViewHolder;
import com.we.cleaner.ui.adapter.holder.TemperatureViewHolder;
import com.we.cleaner.ui.activities.CoolerCpuActivity;
import com.we.lock.mvp.m.LockMainModel;
import com.we.lock.utils.SpUtil;
import com.we.utils.ads.AdWrapper;
import com.we.utils.ads.AdLoader;
import com.we.utils.AdRateHelper;
import com.we.utils.log.Logger;
import com.we.utils.analytics.Analytics;
import com.we.utils.remoteconf.ConfContainerHolderSingleton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import we.security.antivirus.clean.boost.master.free.R;

public class BoostResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "BoostResultAdapter";

    /**
     * Row types in screen order; row i is drawn as itemTypes.get(i), so once the adapter is
     * attached, each add or remove must be paired with a notify call at the same index.
     */
    private List<Integer> itemTypes;
    /**
     * Caller-supplied view placed inside the header row (type -1) when that row's holder is
     * created.
     */
    private View headerView;
    /**
     * First ad slot; rows 4, 8 and 17 bind from it, and its source string decides which of those
     * types, or 21/22, is inserted.
     */
    private AdWrapper nativeAd;
    /**
     * Second ad slot, bound by rows 1004, 1008 and 1007.
     */
    private AdWrapper secondNativeAd;
    /**
     * SDK ad taken from the first slot when its source is aan; rows 21 and 22 bind from it.
     */
    private NativeAd currentAdContent;
    /**
     * Index 1 is the row just below the header.
     */
    private int firstAdIndex = 1;
    /**
     * Target index for the second ad, used only when the list already has more than 5 rows;
     * otherwise the ad is appended.
     */
    private int secondAdIndex = 5;

    public BoostResultAdapter(Context context, View headerView) {
        this.headerView = headerView;
        itemTypes = new ArrayList<>();

        // header
        itemTypes.add(-1);

        // Each tip card is added only while what it offers is not yet done. The order here is the
        // order on screen.
        AppSettings settings = new AppSettings(context);
        if (!settings.isDismissibleCardRemoved()) {
            itemTypes.add(103);
        }
        if (settings.isBoostOptionAvailable() && !settings.isBoostOptionEnabled()) {
            itemTypes.add(105);
        }
        if (ConfContainerHolderSingleton.enableFloatingWindow() && !settings.isFloatingWindowOn()) {
            itemTypes.add(104);
        }
        if (ConfContainerHolderSingleton.isChargeLockEnabled() && !settings.isChargeLockOn()) {
            itemTypes.add(101);
        }
        // load() may return a wrapper that is ready now, which the block after this call handles.
        // The listener handles an ad delivered later, when the list may already be showing, so it
        // must also tell the RecyclerView about the insertion.
        nativeAd = AdLoader.get("security_result_native_1").load(new AdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded(AdWrapper adWrapper) {
                nativeAd = adWrapper;
                if (nativeAd != null) {
                    // Size before insertion, so a notify is sent only if a row was actually added.
                    int count = itemTypes.size();
                    int insertIdx;
                    // With tip cards present, e.g. [-1, 103, 105], size 3 > 1 gives index 1 and
                    // the ad sits above the tips; with only the header, size 1 also gives index 1,
                    // which is the end.
                    if (itemTypes.size() > firstAdIndex) {
                        insertIdx = firstAdIndex;
                    } else {
                        insertIdx = itemTypes.size();
                    }
                    // source is called with equals, so it must be non-null; fb maps to 4, admob,
                    // adx and admob_banner map to 8, and appnext maps to 17.
                    if (nativeAd.source.equals("fb")) {
                        itemTypes.add(insertIdx, 4);
                    } else if (nativeAd.source.equals("admob") || nativeAd.source.equals("adx")) {
                        itemTypes.add(insertIdx, 8);
                    }else if(nativeAd.source.equals("aan")){
                        // The wrapper's ad is kept only when it is a Google NativeAd; otherwise
                        // currentAdContent keeps its earlier value. An install ad then gives row
                        // 21, a content ad gives row 22, and any other value adds no row.
                        if (nativeAd.ad != null && nativeAd.ad instanceof NativeAd) {
                            currentAdContent = (NativeAd) nativeAd.ad;
                        }
                        if (currentAdContent instanceof NativeAppInstallAd) {
                            Logger.log("BoostResultAdapter", "NativeAppInstallAd loaded");
                            itemTypes.add(insertIdx, 21);
                        } else if (currentAdContent instanceof NativeContentAd) {
                            Logger.log("BoostResultAdapter", "NativeContentAd loaded");
                            itemTypes.add(insertIdx, 22);
                        }
                    }else if(nativeAd.source.equals("admob_banner")){
                        itemTypes.add(insertIdx, 8);
                    }else if(nativeAd.source.equals("appnext")){
                        itemTypes.add(insertIdx, 17);
                    }
                    // A source or ad with no row here adds nothing to announce.
                    if (itemTypes.size() > count) {
                        notifyItemInserted(insertIdx);
                    }
                }
            }
        });
        // Same mapping for an ad already available at construction; no notify is needed because
        // the adapter cannot be attached to a RecyclerView before its constructor returns.
        if (nativeAd != null) {
            int insertIdx;
            if (itemTypes.size() > firstAdIndex) {
                insertIdx = firstAdIndex;
            } else {
                insertIdx = itemTypes.size();
            }
            if (nativeAd.source.equals("fb")) {
                itemTypes.add(insertIdx, 4);
            } else if (nativeAd.source.equals("admob") || nativeAd.source.equals("adx")) {
                itemTypes.add(insertIdx, 8);
            }else if(nativeAd.source.equals("aan")){
                if(nativeAd.ad != null && nativeAd.ad instanceof NativeAd){
                    currentAdContent = (NativeAd) nativeAd.ad;
                }
                if (currentAdContent instanceof NativeAppInstallAd) {
                    Logger.log("BoostResultAdapter", "NativeAppInstallAd loaded");
                    itemTypes.add(insertIdx, 21);
                } else if (currentAdContent instanceof NativeContentAd) {
                    Logger.log("BoostResultAdapter", "NativeContentAd loaded");
                    itemTypes.add(insertIdx, 22);
                }
            }else if(nativeAd.source.equals("admob_banner")){
                itemTypes.add(insertIdx, 8);
            }else if(nativeAd.source.equals("appnext")){
                itemTypes.add(insertIdx, 17);
            }
        }

        // app lock
        if (!SpUtil.getInstance().isAppLockEnable()) {
            // The lock card is added only when app lock is off and at least 4 apps are listed;
            // with fewer, loading of app info is started and no lock row is added at this point.
            if (LockMainModel.getInstance(context).getLockInfoArrayList().size() >= 4) {
                itemTypes.add(102);
            } else {
                LockMainModel.getInstance(context).startLoadAppInfo();
            }
        }

        // The boost card (100) and the card header (12) are always added, after any lock row.
        itemTypes.add(100);
        itemTypes.add(12);

        // Registering before loadAds and loadGames below means the loaded events they lead to can
        // reach the onEvent handlers of this adapter.
        EventBus.getDefault().register(this);
        ArrayList<LocalAdsManager.LocalAd> localAds = LocalAdsManager.getInstance().getAds();
        // A local ad row is added only if the first local ad is already loaded; a non-empty list
        // whose first ad is not loaded adds nothing and starts no load.
        if (localAds != null && localAds.size() > 0) {
            LocalAdsManager.LocalAd localAd = localAds.get(0);
            if (localAd != null && localAd.isLoaded()) {
                itemTypes.add(10);
            }
        } else {
            // With no local ads yet, loading starts, and the LocalAdsLoadedEvent handler appends
            // row 10 once the first ad reports loaded.
            LocalAdsManager.getInstance().loadAds();
        }

        // Mirrors the first slot with types offset by 1000 (1004, 1008, 1007); there is no aan
        // branch here, so an aan ad in this slot adds no row.
        secondNativeAd = AdLoader.get("result_native_2").load(new AdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded(AdWrapper adWrapper) {
                secondNativeAd = adWrapper;
                if (secondNativeAd != null) {
                    int count = itemTypes.size();
                    int insertIdx;
                    // Example: rows [-1, 8, 103, 100, 12, 10] have size 6 > 5, so the ad goes in
                    // at index 5, just above the local ad; with 5 rows or fewer it is appended.
                    if (itemTypes.size() > secondAdIndex) {
                        insertIdx = secondAdIndex;
                    } else {
                        insertIdx = itemTypes.size();
                    }
                    if (secondNativeAd.source.equals("fb")) {
                        itemTypes.add(insertIdx, 1004);
                    } else if (secondNativeAd.source.equals("admob") || secondNativeAd.source.equals("adx")) {
                        itemTypes.add(insertIdx, 1008);
                    }else if(secondNativeAd.source.equals("admob_banner")){
                        itemTypes.add(insertIdx, 1008);
                    }else if(secondNativeAd.source.equals("appnext")){
                        itemTypes.add(insertIdx, 1007);
                    }
                    if (itemTypes.size() > count) {
                        notifyItemInserted(insertIdx);
                    }
                }
            }
        });
        // Second ad already available at construction; it is inserted without a notify for the
        // same reason as the first.
        if (secondNativeAd != null) {
            int insertIdx;
            if (itemTypes.size() > secondAdIndex) {
                insertIdx = secondAdIndex;
            } else {
                insertIdx = itemTypes.size();
            }
            if (secondNativeAd.source.equals("fb")) {
                itemTypes.add(insertIdx, 1004);
            } else if (secondNativeAd.source.equals("admob") || secondNativeAd.source.equals("adx")) {
                itemTypes.add(insertIdx, 1008);
            }else if(secondNativeAd.source.equals("admob_banner")){
                itemTypes.add(insertIdx, 1008);
            }else if(secondNativeAd.source.equals("appnext")){
                itemTypes.add(insertIdx, 1007);
            }
        }
        // The game card is added now if games are already held; otherwise it is added when the
        // GameLoadedEvent handler runs after loadGames.
        if(GameManager.getInstance().getGames().size()>0){
            itemTypes.add(106);
        }else{
            GameManager.getInstance().loadGames(context);
        }

    }

    @Override
    public int getItemCount() {
        // Rows grow as ads load and shrink as cards are dismissed, so the count is read live from
        // itemTypes.
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored integer is itself the view type, so onCreateViewHolder receives values such
        // as -1, 4, 8 or 1008, and CardViewHolderFactory must return the holder class that each
        // binder below casts to.
        return itemTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the row's type; a type with no branch here is left as created, and each
        // cast assumes the factory's holder for that type.
        int itemType = itemTypes.get(position);
        if (itemType == 4) {
            // A null slot leaves the fb row unbound.
            if (nativeAd != null) {
                bindFacebookAd((FacebookAdViewHolder) holder, nativeAd);
            }
        } else if (itemType == 1004) {
            if(secondNativeAd != null){
                bindFacebookAd((FacebookAdViewHolder) holder, secondNativeAd);
            }
        } else if (itemType == 101) {
            // The index is looked up at click time rather than captured at bind time, because
            // later ad inserts and removals shift rows; -1 means the card is already gone.
            bindChargeLockCard(holder, new CardBinder.CardClickListener() {
                @Override
                public void onClick(View v) {
                    // The close is logged before the lookup, so a click on a card that is already
                    // removed is still logged.
                    Analytics.logCardClose(v.getContext(), "boost result");
                    int removeIdx = itemTypes.indexOf(101);
                    if (removeIdx != -1) {
                        itemTypes.remove(removeIdx);
                        notifyItemRemoved(removeIdx);
                    }
                }
            });
        } else if (itemType == 103) {
            bindDismissibleCard(holder, new CardBinder.CardClickListener() {
                @Override
                public void onClick(View v) {
                    int removeIdx = itemTypes.indexOf(103);
                    if (removeIdx != -1) {
                        // Unlike the charge lock card, the ignore is logged only when the card is
                        // still in the list.
                        Analytics.logCardIgnore(v.getContext(), "boost result");
                        itemTypes.remove(removeIdx);
                        notifyItemRemoved(removeIdx);
                    }
                }
            });
        } else if (itemType == 105) {
            // This card gets no close listener, so nothing here removes it.
            bindBoostOptionCard(holder);
        } else if (itemType == 104) {
            bindFloatWindowCard(holder, new CardBinder.CardClickListener() {
                @Override
                public void onClick(View v) {
                    int removeIdx = itemTypes.indexOf(104);
                    if (removeIdx != -1) {
                        itemTypes.remove(removeIdx);
                        notifyItemRemoved(removeIdx);
                    }
                }
            });
        }else if(itemType == 8){
            // For type 8, the slot's ad object is itself a ViewGroup, which is moved into this
            // holder's container.
            AdContainerViewHolder admobHolder = (AdContainerViewHolder) holder;
            if(nativeAd != null && nativeAd.ad instanceof ViewGroup){
                ViewGroup adView = (ViewGroup) nativeAd.ad;
                // A view can have only one parent, and addView throws if it still has one, so the
                // ad view is first detached from any earlier container, such as a recycled
                // holder's.
                if(adView != null && adView.getParent() != null){
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if(parent != null){
                        parent.removeView(adView);
                    }
                }
                // Clears whatever view the reused container held before the ad view is added.
                admobHolder.container.removeAllViews();
                admobHolder.container.addView(adView);
            }
        } else if(itemType == 1008){
            // Same move for the second slot's ad view.
            AdContainerViewHolder admobHolder = (AdContainerViewHolder) holder;
            if(secondNativeAd != null && secondNativeAd.ad instanceof ViewGroup){
                ViewGroup adView = (ViewGroup) secondNativeAd.ad;
                if(adView != null && adView.getParent() != null){
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if(parent != null){
                        parent.removeView(adView);
                    }
                }
                admobHolder.container.removeAllViews();
                admobHolder.container.addView(adView);
            }
        } else if (itemType == 9) {
            // Type 9 is the row refreshed by the CpuTemperatureEvent handler.
            bindTemperatureCard(holder);
        } else if (itemType == 11) {
            // Type 11 uses a TemperatureViewHolder bound by CardBinder.bindTemperatureCard with
            // the scene name.
            bindTitleCard(holder, "boost result");
        } else if (itemType == 12) {
            bindCardHeader(holder, "boost result");
        } else if (itemType == 10) {
            // Index 0 matches the first local ad, the one whose loaded state decided whether this
            // row was added.
            CardBinder.bindLocalAd((LocalAdViewHolder) holder, "boost", 0);
        } else if (itemType == 102) {
            bindLockCard(holder);
        } else if (itemType == 100) {
            CardBinder.bindBoostCard((BoostViewHolder) holder, "boost result");
        } else if (itemType == 106) {
            CardBinder.bindGameCard((GameViewHolder) holder, "boost");
        } else if (itemType == 21) {
            // Rows 21 and 22 read currentAdContent, not the wrapper, so they show the last aan ad
            // stored.
            CardBinder.bindNativeAppInstall(currentAdContent, (NativeAppInstallViewHolder) holder);
        } else if (itemType == 22) {
            CardBinder.bindNativeContent(currentAdContent, (NativeContentViewHolder) holder);
        } else if(itemType == 17){
            Logger.log(TAG, "onBindViewHolder()...");
            // Appnext rows pass the whole wrapper to CardBinder.bindAdCard.
            CardBinder.bindAdCard(nativeAd, holder);
        } else if(itemType == 1007){
            CardBinder.bindAdCard(secondNativeAd, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            // The factory's holder for type -1 must be a HeaderViewHolder; the caller's view is
            // moved into its container.
            HeaderViewHolder headerHolder = (HeaderViewHolder) CardViewHolderFactory.create(parent, viewType);
            // The header view is detached from any previous parent first, since a view that still
            // has a parent cannot be added again, e.g. when the header holder is created anew.
            if (headerView != null && headerView.getParent() != null) {
                ViewGroup vg = (ViewGroup) headerView.getParent();
                if (vg != null) {
                    vg.removeView(headerView);
                }
            }
            headerHolder.container.addView(headerView);
            return headerHolder;
        }
        // Every other type gets its holder straight from the factory.
        return CardViewHolderFactory.create(parent, viewType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CpuTemperatureEvent event) {
        Logger.log(TAG, "OnGetCpuTemperature :" + event.temperature);
        // Only the first row of type 9 is refreshed; then the loop stops.
        for (int i = 0; i < itemTypes.size(); i++) {
            int type = itemTypes.get(i);
            if (type == 9) {
                // A non-null payload marks a partial change, which lets RecyclerView rebind the
                // existing holder in place.
                notifyItemChanged(i, new Object());
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameManager.GameLoadedEvent event){
        Logger.log(TAG, "onEvent gameLoaded");
        // The game row is appended at the end and the whole list is redrawn, since no index was
        // reserved for it.
        itemTypes.add(106);
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocalAdsManager.LocalAdsLoadedEvent event){
        Logger.log(TAG, "onEvent localAdsLoaded");
        // Same check as in the constructor: the row is added only if the first local ad reports
        // loaded, and then the whole list is redrawn.
        ArrayList<LocalAdsManager.LocalAd> localAds = LocalAdsManager.getInstance().getAds();
        if (localAds != null && localAds.size() > 0) {
            LocalAdsManager.LocalAd localAd = localAds.get(0);
            if (localAd != null && localAd.isLoaded()) {
                itemTypes.add(10);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the temperature card with progress from CpuInfoProvider and value text from
     * CpuTemperature through TemperatureFormatter, plus a fixed title, icon, action text and
     * progress drawable.
     */
    private void bindTemperatureCard(RecyclerView.ViewHolder holder) {
        final Context context = holder.itemView.getContext();
        TemperatureViewHolder temperatureViewHolder = (TemperatureViewHolder) holder;

        temperatureViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the clicked view's context, so the activity is started from the host.
                Context context = v.getContext();
                Intent intent = new Intent(context, CoolerCpuActivity.class);
                intent.putExtra("entry_point", "Result Card");
                context.startActivity(intent);
                // When the host is an Activity it is finished after the cooler screen is started.
                if (context instanceof Activity)
                    ((Activity) context).finish();
            }
        });
        // The provider's reading is divided by 10 before it is used as the progress value.
        temperatureViewHolder.progressView.setProgress(CpuInfoProvider.getInstance().getTemperature() / 10);

        temperatureViewHolder.titleView.setText(context.getResources().getString(R.string.card_title_temperature));

        temperatureViewHolder.valueView.setText(TemperatureFormatter.format(context, CpuTemperature.getInstance().getTemperature(), false));

        temperatureViewHolder.iconView.setImageResource(R.mipmap.ic_card_temperature);

        temperatureViewHolder.actionView.setText(R.string.card_action_temp);


        temperatureViewHolder.progressView.setProgressDrawable(context.getResources().getDrawable(R.drawable.temperature_custom_progressbar));
    }

    /**
     * Casts to BoostViewHolder, so the factory must return one for type 101.
     */
    private void bindChargeLockCard(RecyclerView.ViewHolder holder, CardBinder.CardClickListener listener) {
        BoostViewHolder boostViewHolder = (BoostViewHolder) holder;
        CardBinder.bindChargeLockCard(boostViewHolder, listener);
    }

    /**
     * Type 11 rows are bound as a TemperatureViewHolder.
     */
    private void bindTitleCard(RecyclerView.ViewHolder holder, String scene) {
        TemperatureViewHolder temperatureViewHolder = (TemperatureViewHolder) holder;
        CardBinder.bindTemperatureCard(temperatureViewHolder, scene);
    }

    /**
     * Binds only when the wrapper holds a NativeAd whose isAdLoaded() is true; otherwise the holder is left
     * unchanged.
     */
    private void bindFacebookAd(FacebookAdViewHolder fbHolder, AdWrapper adWrapper) {
        com.facebook.ads.NativeAd nativeAd = null;
        if (adWrapper.ad instanceof com.facebook.ads.NativeAd) {
            nativeAd = (com.facebook.ads.NativeAd) adWrapper.ad;

        }
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            // The icon is downloaded straight into the holder's icon view.
            com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), fbHolder.iconView);
            fbHolder.mediaView.setNativeAd(nativeAd);
            AdChoicesView adView = new AdChoicesView(fbHolder.itemView.getContext(),
                    nativeAd,
                    true);
            // A rebound row replaces its earlier badge.
            if (fbHolder.adContainer.getChildAt(0) instanceof AdChoicesView) {
                fbHolder.adContainer.removeViewAt(0);
            }
            fbHolder.adContainer.addView(adView, 0);
            fbHolder.titleView.setText(nativeAd.getAdTitle());
            fbHolder.bodyView.setText(nativeAd.getAdBody());
            fbHolder.actionView.setText(nativeAd.getAdCallToAction());
            fbHolder.socialView.setText(nativeAd.getAdSocialContext());
            Logger.log(TAG, "nativeHolder.ctr :" + adWrapper.ctr);
            // The wrapper's ctr is classified as high or low, logged to Analytics on each bind,
            // and passed to the holder's bindNativeAd.
            boolean isHigh = AdRateHelper.isRateHigh(adWrapper.ctr);
            Analytics.logAdRate(isHigh);
            fbHolder.bindNativeAd(nativeAd, isHigh);
        }
    }

    /**
     * Casts to LockViewHolder for type 102.
     */
    private void bindLockCard(RecyclerView.ViewHolder holder) {
        LockViewHolder lockViewHolder = (LockViewHolder) holder;
        CardBinder.bindLockCard(lockViewHolder);
    }

    /**
     * Type 12 header rows also use a TemperatureViewHolder.
     */
    private void bindCardHeader(RecyclerView.ViewHolder holder, String scene) {
        TemperatureViewHolder temperatureViewHolder = (TemperatureViewHolder) holder;
        CardBinder.bindCardHeader(temperatureViewHolder, scene);
    }

    /**
     * The float window card (104) uses a BoostViewHolder with scene Boost and the caller's close
     * listener.
     */
    private void bindFloatWindowCard(RecyclerView.ViewHolder holder, CardBinder.CardClickListener listener) {
        BoostViewHolder boostViewHolder = (BoostViewHolder) holder;
        CardBinder.bindFloatWindowCard(boostViewHolder, "Boost", listener);
    }

    /**
     * The boost option card (105) is bound without a listener.
     */
    private void bindBoostOptionCard(RecyclerView.ViewHolder holder) {
        BoostViewHolder boostViewHolder = (BoostViewHolder) holder;
        CardBinder.bindBoostOptionCard(boostViewHolder, "Boost");
    }

    /**
     * The dismissible card (103) gets the close listener that removes it from itemTypes.
     */
    private void bindDismissibleCard(RecyclerView.ViewHolder holder, CardBinder.CardClickListener listener) {
        BoostViewHolder boostViewHolder = (BoostViewHolder) holder;
        CardBinder.bindDismissibleCard(boostViewHolder, listener);
    }
}
