/*
 * Static binders that fill the result list's holders, one per view type, each named in its
 * method's doc by its code. Setting cards write to AppSettings, SpUtil or Analytics on tap.
 * Opening cards go through open, which starts the target with the scene. The ad binder moves a
 * loaded ad view into a frame. The card binders call setTexts first and showOn after, so the
 * default action text never overwrites an "on" state.
 */
package com.we.cleaner.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.we.cleaner.models.CpuInfoProvider;
import com.we.cleaner.models.CpuTemperature;
import com.we.cleaner.models.GameManager;
import com.we.cleaner.models.LocalAdsManager;
import com.we.cleaner.settings.AppSettings;
import com.we.cleaner.ui.activities.BoosterActivity;
import com.we.cleaner.ui.activities.CoolerCpuActivity;
import com.we.cleaner.ui.adapter.holder.BoostViewHolder;
import com.we.cleaner.ui.adapter.holder.GameViewHolder;
import com.we.cleaner.ui.adapter.holder.LocalAdViewHolder;
import com.we.cleaner.ui.adapter.holder.LockViewHolder;
import com.we.cleaner.ui.adapter.holder.NativeAppInstallViewHolder;
import com.we.cleaner.ui.adapter.holder.NativeContentViewHolder;
import com.we.cleaner.ui.adapter.holder.TemperatureViewHolder;
import com.we.cleaner.ui.adapters.GamesAdapter;
import com.we.cleaner.util.TemperatureFormatter;
import com.we.lock.service.LockService;
import com.we.lock.utils.SpUtil;
import com.we.utils.ads.AdWrapper;
import com.we.utils.analytics.Analytics;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * Binds the result cards. A card that offers a feature opens its screen with an "entry_point"
 * extra naming the card's scene; a card that turns a setting on calls its listener after, which
 * removes the row.
 */
public class CardBinder {

    /**
     * Supplied by the list's owner; it receives the tapped action view once the setting has been
     * saved.
     */
    public interface CardClickListener {
        void onClick(View v);
    }


    /** 101: charge lock; its action turns it on. */
    public static void bindChargeLockCard(BoostViewHolder holder, final CardClickListener listener) {
        setTexts(holder, R.string.card_charge_title, R.string.card_charge_detail, R.string.card_action_enable);
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setting is written before the listener runs, so it is kept even though the
                // listener drops the row.
                new AppSettings(v.getContext()).setChargeLockOn(true);
                listener.onClick(v);
            }
        });
    }

    /** 103: a tip; once dismissed it is not shown again. */
    public static void bindDismissibleCard(BoostViewHolder holder, final CardClickListener listener) {
        setTexts(holder, R.string.card_tip_title, R.string.card_tip_detail, R.string.card_action_ok);
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the listener runs, so the removal outlives this row.
                new AppSettings(v.getContext()).setDismissibleCardRemoved(true);
                listener.onClick(v);
            }
        });
    }

    /** 104: the floating window. */
    public static void bindFloatWindowCard(BoostViewHolder holder, final String scene, final CardClickListener listener) {
        setTexts(holder, R.string.card_float_title, R.string.card_float_detail, R.string.card_action_enable);
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the charge lock card: save, log, then let the listener remove the
                // row.
                new AppSettings(v.getContext()).setFloatingWindowOn(true);
                // Logged with the scene, so the event records which list the card was in.
                Analytics.logEvent(v.getContext(), "floating_window_on", scene);
                listener.onClick(v);
            }
        });
    }

    /** 105: the auto boost option; it stays in the list, shown as on. */
    public static void bindBoostOptionCard(final BoostViewHolder holder, final String scene) {
        setTexts(holder, R.string.card_auto_title, R.string.card_auto_detail, R.string.card_action_enable);
        // One AppSettings is built per bind and shared by the click listener below.
        final AppSettings settings = new AppSettings(holder.itemView.getContext());
        // On a recycled holder, showOn(false) also re-enables the action, so an earlier "on" row
        // does not leave this one disabled.
        showOn(holder, settings.isAutoBoostEnabled());
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.setAutoBoostEnabled(true);
                Analytics.logEvent(v.getContext(), "auto_boost_on", scene);
                // The card stays in the list. Only its action changes, to the on text, and is
                // disabled so it cannot be tapped again.
                showOn(holder, true);
            }
        });
    }

    /** 100: opens the boost screen. */
    public static void bindBoostCard(BoostViewHolder holder, final String scene) {
        setTexts(holder, R.string.card_boost_title, R.string.card_boost_detail, R.string.card_action_boost);
        // One listener serves both the whole card and its button, so either tap opens the boost
        // screen with the same scene.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(v.getContext(), BoosterActivity.class, scene);
            }
        };
        holder.itemView.setOnClickListener(open);
        holder.actionView.setOnClickListener(open);
    }

    /** 102: turns app lock on and starts its service. */
    public static void bindLockCard(final LockViewHolder holder) {
        setTexts(holder, R.string.card_lock_title, R.string.card_lock_detail, R.string.card_action_enable);
        // LockViewHolder extends BoostViewHolder, so it shares setTexts and showOn. Its on state
        // comes from SpUtil, not AppSettings.
        showOn(holder, SpUtil.getInstance().isAppLockEnable());
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app lock flag is saved through SpUtil's shared instance before LockService
                // is started with the tapped view's context.
                SpUtil.getInstance().setAppLockEnable(true);
                v.getContext().startService(new Intent(v.getContext(), LockService.class));
                showOn(holder, true);
            }
        });
    }

    /** 11: the CPU temperature; opens the cooler. */
    public static void bindTemperatureCard(TemperatureViewHolder holder, final String scene) {
        Context context = holder.itemView.getContext();
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(v.getContext(), CoolerCpuActivity.class, scene);
            }
        });
        holder.progressView.setProgressDrawable(context.getResources().getDrawable(R.drawable.temperature_custom_progressbar));
        // Integer division, so a reading of 457 sets the progress to 45. The bar reads
        // CpuInfoProvider while the text below reads CpuTemperature.
        holder.progressView.setProgress(CpuInfoProvider.getInstance().getTemperature() / 10);
        holder.titleView.setText(R.string.card_title_temperature);
        holder.valueView.setText(TemperatureFormatter.format(context, CpuTemperature.getInstance().getTemperature(), false));
        holder.iconView.setImageResource(R.mipmap.ic_card_temperature);
        holder.actionView.setText(R.string.card_action_temp);
    }

    /** 12: the heading of the cards below it. */
    public static void bindCardHeader(TemperatureViewHolder holder, String scene) {
        holder.titleView.setText(R.string.card_header_title);
        // Type 12 shares TemperatureViewHolder with types 9 and 11. RecyclerView reuses a holder
        // only for its own view type, so these hidden views never reach a temperature row.
        holder.progressView.setVisibility(View.GONE);
        holder.valueView.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.GONE);
        holder.actionView.setVisibility(View.GONE);
    }

    /** 10: the local ad at index; a tap opens its app's store page. */
    public static void bindLocalAd(LocalAdViewHolder holder, final String scene, int index) {
        // index is a position in LocalAdsManager's list, not in the adapter, and must be within
        // that list's size.
        final LocalAdsManager.LocalAd ad = LocalAdsManager.getInstance().getAds().get(index);
        holder.titleView.setText(ad.title);
        holder.contentView.setText(ad.detail);
        holder.actionView.setText(ad.actionText);
        // Glide loads the icon asynchronously into the icon view.
        Glide.with(holder.itemView.getContext()).load(Uri.parse(ad.iconUrl)).into(holder.iconView);
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(v.getContext(), "local_ad_click", scene);
                // Logs the click first, then opens the store's details page for the ad's package
                // name with ACTION_VIEW.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + ad.packageName)));
            }
        };
        holder.itemView.setOnClickListener(open);
        holder.actionView.setOnClickListener(open);
    }

    /** 106: the games from the container. */
    public static void bindGameCard(GameViewHolder holder, String scene) {
        holder.listView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.listView.setAdapter(new GamesAdapter(GameManager.getInstance().getGames()));
    }

    /** 21 and 22: the AdMob stand-in's native formats carry no assets to show. */
    public static void bindNativeAppInstall(com.google.android.gms.ads.formats.NativeAd ad, NativeAppInstallViewHolder holder) {
    }

    public static void bindNativeContent(com.google.android.gms.ads.formats.NativeAd ad, NativeContentViewHolder holder) {
    }

    /** 17 and 1007: shows the wrapper's ad when it is a view. */
    public static void bindAdCard(AdWrapper adWrapper, RecyclerView.ViewHolder holder) {
        // Anything else, including null or a non-view ad, leaves the row as it was.
        if (adWrapper != null && adWrapper.ad instanceof View) {
            View adView = (View) adWrapper.ad;
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // itemView must be a ViewGroup. The holders made for types 17 and 1007 inflate
            // card_container for this.
            ViewGroup container = (ViewGroup) holder.itemView;
            // A recycled frame may still hold an earlier ad, so it is emptied first.
            container.removeAllViews();
            container.addView(adView);
        }
    }

    private static void setTexts(BoostViewHolder holder, int title, int detail, int action) {
        holder.titleView.setText(title);
        holder.contentView.setText(detail);
        holder.actionView.setText(action);
    }

    /**
     * Turning off only re-enables the action; the text shown is the one setTexts set just before.
     */
    private static void showOn(BoostViewHolder holder, boolean on) {
        if (on) {
            holder.actionView.setText(R.string.card_action_on);
        }
        holder.actionView.setEnabled(!on);
    }

    private static void open(Context context, Class<?> activity, String scene) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("entry_point", scene);
        context.startActivity(intent);
    }
}
