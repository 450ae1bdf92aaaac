/*
 * Builds the list of cards shown after a boost: a header, setting cards picked from saved settings
 * and remote config, two ad slots, and lock, boost, game and local-ad cards. The items list holds
 * one view type per card, and it alone drives the item count, the view type and the binding. Ads
 * and EventBus events can arrive after construction; they insert cards into the same list and
 * announce them with notify calls. The constructor registers the adapter on EventBus, and release
 * unregisters it and destroys both ads.
 */
package com.we.cleaner.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.we.cleaner.events.CpuTemperatureEvent;
import com.we.cleaner.models.CpuInfoProvider;
import com.we.cleaner.models.CpuTemperature;
import com.we.cleaner.models.GameManager;
import com.we.cleaner.models.GameManager.GameLoadedEvent;
import com.we.cleaner.models.LocalAdsManager;
import com.we.cleaner.models.LocalAdsManager.LocalAd;
import com.we.cleaner.models.LocalAdsManager.LocalAdsLoadedEvent;
import com.we.cleaner.settings.AppSettings;
import com.we.cleaner.ui.activities.CoolerCpuActivity;
import com.we.cleaner.ui.adapter.CardBinder;
import com.we.cleaner.ui.adapter.CardViewHolderFactory;
import com.we.cleaner.ui.adapter.holder.BoostViewHolder;
import com.we.cleaner.ui.adapter.holder.AdContainerViewHolder;
import com.we.cleaner.ui.adapter.holder.NativeAppInstallViewHolder;
import com.we.cleaner.ui.adapter.holder.NativeContentViewHolder;
import com.we.cleaner.ui.adapter.holder.FacebookAdViewHolder;
import com.we.cleaner.ui.adapter.holder.GameViewHolder;
import com.we.cleaner.ui.adapter.holder.HeaderViewHolder;
import com.we.cleaner.ui.adapter.holder.LocalAdViewHolder;
import com.we.cleaner.ui.adapter.holder.LockViewHolder;
import com.we.cleaner.ui.adapter.holder.TemperatureViewHolder;
import com.we.cleaner.util.TemperatureFormatter;
import com.we.lock.mvp.m.LockMainModel;
import com.we.lock.utils.SpUtil;
import com.we.utils.AdRateHelper;
import com.we.utils.ads.AdLoader;
import com.we.utils.ads.AdWrapper;
import com.we.utils.analytics.Analytics;
import com.we.utils.log.Logger;
import com.we.utils.remoteconf.ConfContainerHolderSingleton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import we.security.antivirus.clean.boost.master.free.R;

public class BoostResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "BoostResultAdapter";

    // view types of the cards, in display order
    private List<Integer> items;

    /**
     * Ad for the second slot, requested as "result_native_2". Its cards use types 1004, 1007 and
     * 1008, so binding reads this ad and not nativeAd.
     */
    private AdWrapper resultAd;
    /**
     * Ad for the first slot, requested as "boost_result_native_1". Its cards use types 4, 8, 17,
     * 21 and 22.
     */
    private AdWrapper nativeAd;

    /**
     * Set only when the first-slot ad comes from "aan" and is a Google NativeAd. Types 21 and 22
     * both bind this object.
     */
    private com.google.android.gms.ads.formats.NativeAd appInstallAd;

    /**
     * Preferred index for the first ad card, right under the header. It is used only when the list
     * is already longer than this; otherwise the card is appended.
     */
    private int firstAdPosition = 1;
    /**
     * Preferred index for the second ad card. For example, items [-1,103,100,12] have size 4,
     * which is not greater than 5, so the card goes to index 4, the end.
     */
    private int secondAdPosition = 5;

    /**
     * External view placed inside the header card (type -1); release clears it.
     */
    private View headerView;

    /**
     * Adds cards in a fixed order. Each card's index depends on which earlier cards were added, so
     * moving these blocks changes both where cards appear and where the two ad slots land.
     */
    public BoostResultAdapter(final Context context, View headerView) {

        this.headerView = headerView;

        items = new ArrayList<>();
        // header card
        items.add(-1);

        // Each setting card is added only while its feature is off or the card has not been
        // removed, so a user who already acted never sees it.
        AppSettings appSettings = new AppSettings(context);

        if (!appSettings.isDismissibleCardRemoved()) {
            items.add(103);
        }

        // The boost option card appears only when the option exists but is not yet enabled.
        if (appSettings.isBoostOptionAvailable() && !appSettings.isBoostOptionEnabled()) {
            items.add(105);
        }

        // The floating window and charge lock cards need the remote switch on and the local
        // setting off.
        if (ConfContainerHolderSingleton.enableFloatingWindow() && !appSettings.isFloatingWindowOn()) {
            items.add(104);
        }

        if (ConfContainerHolderSingleton.isChargeLockEnabled() && !appSettings.isChargeLockOn()) {
            items.add(101);
        }

        // Keeps whatever wrapper the request returns. The listener overwrites nativeAd when a load
        // finishes, then inserts the card and notifies the list.
        nativeAd = AdLoader.get("boost_result_native_1")
                .load(new AdLoader.AdLoadListener() {
                    @Override
                    public void onAdLoaded(AdWrapper ad) {
                        nativeAd = ad;
                        if (nativeAd != null) {

                            // the ad card goes to a fixed slot, or to the end of a shorter list
                            int count = items.size();
                            int position;
                            // For example, with items [-1,100,12] the size 3 is greater than 1, so
                            // position is 1. With only [-1] the size is 1, so position is 1 again,
                            // here as the end of the list.
                            if (items.size() > firstAdPosition) {
                                position = firstAdPosition;
                            } else {
                                position = items.size();
                            }

                            // The source string picks the view type. "admob_banner", "admob" and
                            // "adx" share type 8, which binds nativeAd.ad as a ViewGroup.
                            if (nativeAd.source.equals("admob_banner")) {

                                items.add(position, 8);

                            } else {

                                if (nativeAd.source.equals("fb")) {

                                    items.add(position, 4);

                                } else if (nativeAd.source.equals("admob")
                                        || nativeAd.source.equals("adx")) {

                                    items.add(position, 8);

                                } else if (nativeAd.source.equals("aan")) {
                                    // For "aan" the ad's concrete class picks the app-install card
                                    // 21 or the content card 22. If it is neither, no card is
                                    // inserted.
                                    if (nativeAd.ad != null && nativeAd.ad instanceof com.google.android.gms.ads.formats.NativeAd) {
                                        appInstallAd = (com.google.android.gms.ads.formats.NativeAd) nativeAd.ad;
                                    }
                                    if (appInstallAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
                                        Logger.log(TAG, "NativeAppInstallAd loaded");
                                        items.add(position, 21);
                                    } else if (appInstallAd instanceof com.google.android.gms.ads.formats.NativeContentAd) {
                                        Logger.log(TAG, "NativeContentAd loaded");
                                        items.add(position, 22);
                                    }
                                } else if (nativeAd.source.equals("appnext")) {
                                    items.add(position, 17);
                                }
                            }
                            // A platform or ad with no card here adds nothing to announce.
                            if (items.size() > count) {
                                notifyItemInserted(position);
                            }
                        }
                    }
                });

        // Same insertion for a wrapper that is already non-null here. No notify is sent because
        // the adapter is still being constructed and no RecyclerView holds it yet.
        if (nativeAd != null) {
            int position;
            if (items.size() > firstAdPosition) {
                position = firstAdPosition;
            } else {
                position = items.size();
            }
            if (nativeAd.source.equals("admob_banner")) {
                items.add(position, 8);
            } else {
                if (nativeAd.source.equals("fb")) {
                    items.add(position, 4);
                } else if (nativeAd.source.equals("admob")
                        || nativeAd.source.equals("adx")) {
                    items.add(position, 8);
                } else if (nativeAd.source.equals("aan")) {
                    if (nativeAd.ad != null && nativeAd.ad instanceof com.google.android.gms.ads.formats.NativeAd) {
                        appInstallAd = (com.google.android.gms.ads.formats.NativeAd) nativeAd.ad;
                    }
                    if (appInstallAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
                        Logger.log(TAG, "NativeAppInstallAd loaded");
                        items.add(position, 21);
                    } else if (appInstallAd instanceof com.google.android.gms.ads.formats.NativeContentAd) {
                        Logger.log(TAG, "NativeContentAd loaded");
                        items.add(position, 22);
                    }
                } else if (nativeAd.source.equals("appnext")) {
                    items.add(position, 17);
                }
            }
        }

        // The lock card 102 is added only while app lock is off and the lock model already holds
        // at least 4 entries. Otherwise the app info load is started, and no card is added in this
        // pass.
        if (!SpUtil.getInstance().isAppLockEnable()) {
            if (LockMainModel.getInstance(context).getLockInfoArrayList().size() >= 4) {
                items.add(102);
            } else {
                LockMainModel.getInstance(context).startLoadAppInfo();
            }
        }

        // The boost card 100 and the card header 12 are added unconditionally, after all optional
        // cards.
        items.add(100);
        items.add(12);

        // Registered before the local ad and game loads below are started, so their completion
        // events can reach the onEvent methods.
        EventBus.getDefault().register(this);

        // Only the first local ad is checked. A null or empty list starts a load, and
        // LocalAdsLoadedEvent may add card 10 later. A non-empty list whose first ad is not loaded
        // adds nothing and starts no load.
        ArrayList<LocalAd> localAds = LocalAdsManager.getInstance().getAds();
        if (localAds != null && localAds.size() > 0) {
            LocalAd result = localAds.get(0);
            if (result != null && result.isLoaded()) {
                items.add(10);
            }
        } else {
            LocalAdsManager.getInstance().loadAds();
        }

        // Second slot, same scheme as the first but at secondAdPosition, with types offset by 1000
        // and no "aan" branch.
        resultAd = AdLoader.get("result_native_2")
                .load(new AdLoader.AdLoadListener() {
                    @Override
                    public void onAdLoaded(AdWrapper ad) {
                        resultAd = ad;
                        if (resultAd != null) {

                            int count = items.size();
                            int position;
                            // Because this is computed when the ad arrives, the position counts
                            // the cards inserted before it, including a first-slot ad.
                            if (items.size() > secondAdPosition) {
                                position = secondAdPosition;
                            } else {
                                position = items.size();
                            }

                            if (resultAd.source.equals("admob_banner")) {
                                items.add(position, 1008);
                            } else {

                                if (resultAd.source.equals("fb")) {

                                    items.add(position, 1004);

                                } else if (resultAd.source.equals("admob")
                                        || resultAd.source.equals("adx")) {

                                    items.add(position, 1008);

                                } else if (resultAd.source.equals("appnext")) {
                                    items.add(position, 1007);
                                }
                            }
                            // A notify is sent only when a branch actually inserted a card; an
                            // unrecognised source leaves the list unchanged.
                            if (items.size() > count) {
                                notifyItemInserted(position);
                            }
                        }
                    }
                });

        // Immediate insertion for a second-slot wrapper returned synchronously, again without a
        // notify.
        if (resultAd != null) {
            int position;
            if (items.size() > secondAdPosition) {
                position = secondAdPosition;
            } else {
                position = items.size();
            }
            if (resultAd.source.equals("admob_banner")) {
                items.add(position, 1008);
            } else {
                if (resultAd.source.equals("fb")) {
                    items.add(position, 1004);
                } else if (resultAd.source.equals("admob")
                        || resultAd.source.equals("adx")) {
                    items.add(position, 1008);
                } else if (resultAd.source.equals("appnext")) {
                    items.add(position, 1007);
                }
            }
        }

        // The game card is added now if games are cached; otherwise loadGames is started and
        // GameLoadedEvent appends the card later.
        if (GameManager.getInstance().getGames().size() > 0) {
            items.add(106);
        } else {
            GameManager.getInstance().loadGames(context);
        }

    }

    /**
     * Undoes the constructor's registration, so the adapter stops receiving events and releases
     * the header view and both ads.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        headerView = null;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (resultAd != null) {
            resultAd.destroy();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored card type is itself the view type, so onCreateViewHolder and onBindViewHolder
        // switch on the same values.
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the holder to the class it binds. If the factory's holder for a type
        // differs, the cast throws ClassCastException.
        int cardType = items.get(position);

        // Types 4 and 1004 share the Facebook layout but read different ads.
        if (cardType == 4) {
            if (nativeAd != null) {
                bindFacebookNativeAd((FacebookAdViewHolder) holder, nativeAd);
            }
        } else if (cardType == 1004) {
            if (resultAd != null) {
                bindFacebookNativeAd((FacebookAdViewHolder) holder, resultAd);
            }
        } else if (cardType == 101) {
            // The close action removes the card by value and not by the bound position, because
            // later inserts or removals may have shifted it.
            bindChargeLockCard(holder, new CardBinder.CardClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logCardClose(v.getContext(), "boost result");

                    // indexOf returns -1 once the card is gone, so a repeated click changes
                    // nothing.
                    int index = items.indexOf(101);
                    if (index != -1) {
                        items.remove(index);
                        notifyItemRemoved(index);
                    }
                }
            });
        } else if (cardType == 103) {
            bindDismissibleCard(holder, new CardBinder.CardClickListener() {
                @Override
                public void onClick(View v) {

                    int index = items.indexOf(103);
                    if (index != -1) {
                        // Ignore is logged only when a card was actually removed.
                        Analytics.logCardIgnore(v.getContext(), "boost result");
                        items.remove(index);
                        notifyItemRemoved(index);
                    }
                }
            });
        } else if (cardType == 105) {
            bindBoostOptionCard(holder);
        } else if (cardType == 104) {
            // Closing the floating window card removes it the same way as the charge lock card,
            // but logs nothing.
            bindFloatWindowCard(holder, new CardBinder.CardClickListener() {
                @Override
                public void onClick(View v) {

                    int index = items.indexOf(104);
                    if (index != -1) {
                        items.remove(index);
                        notifyItemRemoved(index);
                    }

                }
            });
        } else if (cardType == 8) {

            // For type 8 the ad object is itself a view. It is detached from any earlier parent
            // first, since ViewGroup.addView throws IllegalStateException for a child that already
            // has one.
            AdContainerViewHolder nativeHolder = (AdContainerViewHolder) holder;
            if (nativeAd != null && nativeAd.ad instanceof ViewGroup) {
                ViewGroup adView = (ViewGroup) nativeAd.ad;
                if (adView != null && adView.getParent() != null) {
                    ViewGroup parentViewGroup = (ViewGroup) adView.getParent();
                    if (parentViewGroup != null) {
                        parentViewGroup.removeView(adView);
                    }
                }

                // Clears whatever an earlier bind left in this recycled container before adding
                // the ad view.
                nativeHolder.container.removeAllViews();
                nativeHolder.container.addView(adView);
            }
        } else if (cardType == 1008) {
            // Same detach-and-add as type 8, applied to the second-slot ad.
            AdContainerViewHolder resultHolder = (AdContainerViewHolder) holder;
            if (resultAd != null && resultAd.ad instanceof ViewGroup) {
                ViewGroup adView = (ViewGroup) resultAd.ad;
                if (adView != null && adView.getParent() != null) {
                    ViewGroup parentViewGroup = (ViewGroup) adView.getParent();
                    if (parentViewGroup != null) {
                        parentViewGroup.removeView(adView);
                    }
                }

                resultHolder.container.removeAllViews();
                resultHolder.container.addView(adView);
            }
        } else if (cardType == 9) {
            bindTemperatureCard(holder);
        } else if (cardType == 11) {
            bindTitleCard(holder, "boost result");
        } else if (cardType == 12) {
            bindCardHeader(holder, "boost result");
        } else if (cardType == 10) {
            // Binds local ad index 0, the same entry checked before type 10 was added.
            CardBinder.bindLocalAd((LocalAdViewHolder) holder, "boost", 0);
        } else if (cardType == 102) {
            bindLockCard(holder);
        } else if (cardType == 100) {
            CardBinder.bindBoostCard((BoostViewHolder) holder, "boost result");
        } else if (cardType == 106) {
            CardBinder.bindGameCard((GameViewHolder) holder, "boost");
        } else if (cardType == 21) {
            // Types 21 and 22 read appInstallAd, which only the "aan" branch sets.
            CardBinder.bindNativeAppInstall(appInstallAd, (NativeAppInstallViewHolder) holder);
        } else if (cardType == 22) {
            CardBinder.bindNativeContent(appInstallAd, (NativeContentViewHolder) holder);
        } else if (cardType == 17) {
            Logger.log(TAG, "onBindViewHolder()...");
            // Type 17 ("appnext") binds the first-slot ad through the generic ad card binder; type
            // 1007 does the same for the second slot.
            CardBinder.bindAdCard(nativeAd, holder);
        } else if (cardType == 1007) {
            CardBinder.bindAdCard(resultAd, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the header type gets special handling: the factory holder's container receives the
        // external headerView.
        if (viewType == -1) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) CardViewHolderFactory.create(parent, viewType);

            // the header view is reused, so detach it from any previous parent first
            if (headerView != null && headerView.getParent() != null) {
                ViewGroup parentViewGroup = (ViewGroup) headerView.getParent();
                if (parentViewGroup != null) {
                    parentViewGroup.removeView(headerView);
                }
            }
            // After the detach above, addView can accept the view even if an earlier header holder
            // still held it.
            headerHolder.container.addView(headerView);
            return headerHolder;
        } else {
            return CardViewHolderFactory.create(parent, viewType);
        }
    }

    /**
     * Fills the Facebook layout only when the wrapper holds a loaded com.facebook.ads.NativeAd;
     * otherwise the holder keeps its previous contents.
     */
    private void bindFacebookNativeAd(FacebookAdViewHolder nativeAdViewHolder, final AdWrapper adWrapper) {
        com.facebook.ads.NativeAd nativeAd = null;
        if (adWrapper.ad instanceof com.facebook.ads.NativeAd) {
            nativeAd = (com.facebook.ads.NativeAd) adWrapper.ad;
        }

        if (nativeAd != null) {
            if (nativeAd.isAdLoaded()) {

                com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdViewHolder.iconView);
                nativeAdViewHolder.mediaView.setNativeAd(nativeAd);
                // A new AdChoicesView is created on every bind and inserted at child index 0 of
                // the ad container.
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(nativeAdViewHolder.itemView.getContext(), nativeAd, true);
                // A rebound card replaces its earlier badge.
                if (nativeAdViewHolder.adContainer.getChildAt(0) instanceof com.facebook.ads.AdChoicesView) {
                    nativeAdViewHolder.adContainer.removeViewAt(0);
                }
                nativeAdViewHolder.adContainer.addView(adChoicesView, 0);
                nativeAdViewHolder.titleView.setText(nativeAd.getAdTitle());
                nativeAdViewHolder.subtitleView.setText(nativeAd.getAdSubtitle());
                nativeAdViewHolder.bodyView.setText(nativeAd.getAdBody());
                nativeAdViewHolder.actionView.setText(nativeAd.getAdCallToAction());

                // ctr comes from the wrapper and decides, through AdRateHelper, how the ad is
                // registered below.
                Logger.log(TAG, "nativeHolder.ctr :" + adWrapper.ctr);

                // The same isRateHigh result is tracked and passed to bindNativeAd, so the analytics
                // count matches what was registered.
                boolean shouldShow = AdRateHelper.isRateHigh(adWrapper.ctr);
                Analytics.logAdRate(shouldShow);
                nativeAdViewHolder.bindNativeAd(nativeAd, shouldShow);
            }
        }

    }

    /**
     * Progress and text come from two providers. The progress bar takes CpuInfoProvider's reading
     * divided by 10 with integer division (457 gives 45), while the label formats CpuTemperature's
     * reading.
     */
    private void bindTemperatureCard(RecyclerView.ViewHolder holder) {
        final Context context = holder.itemView.getContext();
        TemperatureViewHolder temperatureCardViewHolder = (TemperatureViewHolder) holder;

        // Tapping opens the CPU cooler screen with entry point "Result Card". When the context is
        // an Activity it is finished, so this result screen closes.
        temperatureCardViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, CoolerCpuActivity.class);
                intent.putExtra("entry_point", "Result Card");
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        int value = CpuInfoProvider.getInstance().getTemperature();
        int boundValue = value / 10;
        temperatureCardViewHolder.progressView.setProgress(boundValue);

        temperatureCardViewHolder.titleView.setText(context.getResources().getString(R.string.card_title_temperature));
        temperatureCardViewHolder.valueView.setText(TemperatureFormatter.format(context,
                CpuTemperature.getInstance().getTemperature(), false));
        temperatureCardViewHolder.iconView.setImageResource(R.mipmap.ic_card_temperature);
        temperatureCardViewHolder.actionView.setText(R.string.card_action_temp);
        temperatureCardViewHolder.progressView.setProgressDrawable(
                context.getResources().getDrawable(R.drawable.temperature_custom_progressbar));
    }

    /**
     * 绑定简单结果卡片
     *
     * @param holder 结果卡片view holder
     */
    private void bindLockCard(RecyclerView.ViewHolder holder) {
        CardBinder.bindLockCard((LockViewHolder) holder);
    }

    private void bindCardHeader(RecyclerView.ViewHolder holder, String scene) {
        CardBinder.bindCardHeader((TemperatureViewHolder) holder, scene);
    }

    /**
     * Type 11 uses CardBinder.bindTemperatureCard with an entry point string, not this class's
     * bindTemperatureCard.
     */
    private void bindTitleCard(RecyclerView.ViewHolder holder, String entryPoint) {
        CardBinder.bindTemperatureCard((TemperatureViewHolder) holder, entryPoint);
    }

    private void bindChargeLockCard(RecyclerView.ViewHolder holder, CardBinder.CardClickListener listener) {
        CardBinder.bindChargeLockCard((BoostViewHolder) holder, listener);
    }

    private void bindBoostOptionCard(RecyclerView.ViewHolder holder) {
        // The scene label "Boost" is also used by the floating window card, while other cards pass
        // "boost result".
        CardBinder.bindBoostOptionCard((BoostViewHolder) holder, "Boost");
    }

    private void bindFloatWindowCard(RecyclerView.ViewHolder holder, CardBinder.CardClickListener listener) {
        CardBinder.bindFloatWindowCard((BoostViewHolder) holder, "Boost", listener);
    }

    /**
     * 绑定可操作卡片
     *
     * @param holder   actionable card holder
     * @param listener action and card click listener
     */
    private void bindDismissibleCard(RecyclerView.ViewHolder holder, CardBinder.CardClickListener listener) {
        CardBinder.bindDismissibleCard((BoostViewHolder) holder, listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CpuTemperatureEvent event) {
        Logger.log(TAG, "OnGetCpuTemperature :" + event.temperature);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == 9) {
                notifyItemChanged(i, new Object());
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameLoadedEvent event) {
        Logger.log(TAG, "onEvent gameLoaded");
        items.add(106);
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocalAdsLoadedEvent event) {
        Logger.log(TAG, "onEvent localAdsLoaded");
        ArrayList<LocalAd> localAds = LocalAdsManager.getInstance().getAds();
        if (localAds != null && localAds.size() > 0) {
            LocalAd localAd = localAds.get(0);
            if (localAd != null && localAd.isLoaded()) {
                items.add(10);
                notifyDataSetChanged();
            }
        }
    }

}
