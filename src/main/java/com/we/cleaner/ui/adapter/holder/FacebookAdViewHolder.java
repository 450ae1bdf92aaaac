/*
 * Holds the views of a Facebook native ad card, found once from the card_fb_ad layout, for view
 * types 4 and 1004. bindNativeAd registers either the whole card or only its action button with
 * the ad for clicks.
 */
package com.we.cleaner.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import we.security.antivirus.clean.boost.master.free.R;

public class FacebookAdViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public MediaView mediaView;
    /**
     * Each field stays null if card_fb_ad lacks its id.
     */
    public ViewGroup adContainer;
    public TextView titleView;
    public TextView subtitleView;
    public TextView bodyView;
    public TextView actionView;
    public TextView socialView;

    public FacebookAdViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        mediaView = (MediaView) itemView.findViewById(R.id.media);
        adContainer = (ViewGroup) itemView.findViewById(R.id.ad_container);
        titleView = (TextView) itemView.findViewById(R.id.title);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        bodyView = (TextView) itemView.findViewById(R.id.detail);
        actionView = (TextView) itemView.findViewById(R.id.action_btn);
        socialView = (TextView) itemView.findViewById(R.id.social);
    }

    /**
     * A high-rate ad takes clicks on the whole card; otherwise only on its action button.
     */
    public void bindNativeAd(NativeAd nativeAd, boolean wholeCard) {
        // registerViewForInteraction makes the given view report ad clicks. Passing itemView
        // covers every part of the card.
        nativeAd.registerViewForInteraction(wholeCard ? itemView : actionView);
    }
}
