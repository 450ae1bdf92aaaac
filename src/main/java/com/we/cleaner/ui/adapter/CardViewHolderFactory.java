/*
 * Maps a row's view-type code to a holder and its layout, which CardBinder then fills. Some codes
 * share a holder: 4 and 1004, 8 and 1008, and 9, 11 and 12. Any code not listed, such as 17 and
 * 1007, gets a bare frame.
 */
package com.we.cleaner.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.we.security.ui.holders.AppItemHolder;
import com.we.security.ui.holders.CountHeaderHolder;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * Builds the holder for a result list row from its view-type code.
 */
public class CardViewHolderFactory {

    public static RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {
        switch (viewType) {
            case -1:
                return new HeaderViewHolder(inflate(parent, R.layout.card_container));
            case 4:
            case 1004:
                return new FacebookAdViewHolder(inflate(parent, R.layout.card_fb_ad));
            case 8:
            case 1008:
                return new AdContainerViewHolder(inflate(parent, R.layout.card_container));
            case 9:
            case 11:
            case 12:
                // These codes share one layout; the header card (12) hides the views it does not
                // use.
                return new TemperatureViewHolder(inflate(parent, R.layout.card_temperature));
            case 10:
                // LocalAdViewHolder and LockViewHolder extend BoostViewHolder, so types 10 and 102
                // use the same card_action layout as the setting cards.
                return new LocalAdViewHolder(inflate(parent, R.layout.card_action));
            case 21:
                return new NativeAppInstallViewHolder(inflate(parent, R.layout.card_container));
            case 22:
                return new NativeContentViewHolder(inflate(parent, R.layout.card_container));
            case 102:
                return new LockViewHolder(inflate(parent, R.layout.card_action));
            case 106:
                return new GameViewHolder(inflate(parent, R.layout.card_games));
            case 23:
                // Types 23 and 24 reuse the security screen's app row and count header holders.
                return new AppItemHolder(inflate(parent, R.layout.app_item));
            case 24:
                return new CountHeaderHolder(inflate(parent, R.layout.count_header));
            case 100:
            case 101:
            case 103:
            case 104:
            case 105:
                return new BoostViewHolder(inflate(parent, R.layout.card_action));
            // Any unknown code lands here too, so a new code without its own case still gets an
            // empty frame rather than an exception.
            default:
                // 17 and 1007: a plain frame the ad view is put in
                return new RecyclerView.ViewHolder(inflate(parent, R.layout.card_container)) {
                };
        }
    }

    private static View inflate(ViewGroup parent, int layout) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
}
