/*
 * Shows a list of game entries in a RecyclerView, with a native ad row at the top when an ad is
 * available. itemTypes holds one view-type code per row and is the only source for the row count
 * and row types. The constructor fills it with game codes and puts an ad code at the front, either
 * when the value returned by load is non-null or later in the load callback, which then calls
 * notifyDataSetChanged. Binding converts an adapter position to a game index by subtracting the
 * number of ad rows, and clicks on a game row go to openOrInstallGame.
 */
package com.we.cleaner.ui.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.we.cleaner.utils.PackageUtils;
import com.we.cleaner.models.GameManager.GameItem;
import com.we.cleaner.ui.views.AdCardView;
import com.we.cleaner.ui.views.AspectRatioImageView;
import com.we.utils.ads.AdLoader;
import com.we.utils.ads.AdWrapper;
import com.we.utils.log.Logger;
import com.we.utils.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import we.security.antivirus.clean.boost.master.free.R;

public class GamesAdapter extends RecyclerView.Adapter{
    /**
     * Kept by reference, so the game index arithmetic in onBindViewHolder depends on this list's
     * size staying in step with the 12 entries in itemTypes.
     */
    private List<GameItem> games;
    private List<Integer> itemTypes; // 11 = ad, 12 = game item
    /**
     * Starts as the value load returns and is overwritten by the load callback; onBindViewHolder
     * reads its source and ad fields for every ad row.
     */
    private AdWrapper nativeAd;

    public GamesAdapter(List<GameItem> games) {
        this.games = games;
        itemTypes = new ArrayList<>();
        // One game code per game, so before any ad arrives getItemCount equals games.size().
        for (GameItem item : games){
            itemTypes.add(12);
        }

        // Only the sources fb, admob, adx and admob_banner add an ad row; any other source leaves
        // itemTypes unchanged and no ad is shown.
        nativeAd = AdLoader.get("game_center_native").load(new AdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded(AdWrapper adWrapper) {
                Logger.log("GamesAdapter", "on adloaded callback");

                nativeAd = adWrapper;
                if(nativeAd != null){
                    if (nativeAd.source.equals("fb")) {
                        // Inserting at index 0 puts the ad first and shifts every game row down by
                        // one position.
                        itemTypes.add(0, 11);
                        Logger.log("GamesAdapter", "add medium");

                    }else if (nativeAd.source.equals("admob") ||
                            nativeAd.source.equals("adx") ){
                        itemTypes.add(0, 11);

                    }else if (nativeAd.source.equals("admob_banner")) {
                        itemTypes.add(0, 11);
                    }

                    // A full refresh is used because the row count and the position of every game
                    // row have changed.
                    notifyDataSetChanged();
                    Logger.log("GamesAdapter", "notifyItemInserted");
                }
            }
        });

        // Applies the same source check to the value load returned directly, so an ad that is
        // already present also gets its row.
        if(nativeAd != null){
            if (nativeAd.source.equals("fb")) {
                Logger.log("GamesAdapter", "add in cons");
                itemTypes.add(0, 11);
            }else if (nativeAd.source.equals("admob") ||
                    nativeAd.source.equals("adx") ){
                itemTypes.add(0, 11);

            }else if (nativeAd.source.equals("admob_banner")) {
                itemTypes.add(0, 11);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 11 or 12, which onCreateViewHolder uses to choose the layout.
        return itemTypes.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GameViewHolder){
            // game rows come after the ad rows inserted at the top
            GameViewHolder vh = (GameViewHolder) holder;
            // For example, with one ad row, itemTypes.size() is 6 and games.size() is 5, so
            // adapter position 3 maps to games index 2.
            vh.actionButton.setText(games.get(position - (itemTypes.size() - games.size())).getActionText());
            vh.detail.setText(games.get(position - (itemTypes.size() - games.size())).getDetail());
            vh.title.setText(games.get(position - (itemTypes.size() - games.size())).getTitle());
            Glide.with(holder.itemView.getContext())
                    .load(Uri.parse(games.get(position - (itemTypes.size() - games.size())).getCoverUrl()))
                    .into(vh.coverImage);
            Glide.with(holder.itemView.getContext())
                    .load(Uri.parse(games.get(position - (itemTypes.size() - games.size())).getIconUrl()))
                    .into(vh.icon);

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position was captured when the row was bound, but the ad offset is computed
                    // again from the sizes at click time.
                    openOrInstallGame(v, position - (itemTypes.size() - games.size()));
                }
            });

            vh.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrInstallGame(v, position - (itemTypes.size() - games.size()));
                }
            });
        }else if (holder instanceof AdViewHolder){
            // fb ads are built into a card view, while the admob, adx and admob_banner sources
            // supply a ready View that is put straight into the container.
            if (nativeAd.source.equals("fb")) {
                Logger.log("GamesAdapter", "add in cons");
                bindFacebookAd( (AdViewHolder)holder, (NativeAd) nativeAd.ad);

            }else if (nativeAd.source.equals("admob") ||
                    nativeAd.source.equals("adx") ){
                ((AdViewHolder) holder).adContainer.removeAllViews();
                ((AdViewHolder) holder).adContainer.addView((View)nativeAd.ad);

            }else if (nativeAd.source.equals("admob_banner")) {
                ((AdViewHolder) holder).adContainer.removeAllViews();
                ((AdViewHolder) holder).adContainer.addView((View)nativeAd.ad);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than 12 gets the ad layout, so 11 falls through to the else
        // branch.
        if(viewType == 12) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.games_item, parent, false);
            return new GameViewHolder(itemView);
        }else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fb_ad_banner_item, parent, false);
            return new AdViewHolder(itemView);
        }
    }
    /**
     * Looks up the row's child views once when the holder is created, so binding only sets their
     * content.
     */
    private class GameViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        AspectRatioImageView coverImage;
        TextView actionButton, title, detail;

        GameViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            coverImage = (AspectRatioImageView) itemView.findViewById(R.id.coverImage);
            actionButton = (TextView) itemView.findViewById(R.id.action_btn);
            title = (TextView) itemView.findViewById(R.id.title);
            detail = (TextView) itemView.findViewById(R.id.detail);
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder{
        /**
         * Cleared and refilled on each bind, because recycled holders may still hold an earlier ad
         * view.
         */
        RelativeLayout adContainer;

        AdViewHolder(View itemView) {
            super(itemView);
            adContainer = (RelativeLayout)itemView.findViewById(R.id.ad_container);
        }
    }

    /**
     * position is an index into games, not an adapter position. An installed game is launched.
     * Otherwise the Play Store app is opened if it is installed, and if it is not, a web store
     * page is opened. Each of these routes logs its own analytics event.
     */
    private void openOrInstallGame(View v, int position){
        String packageName = games.get(position).getPackageName();
        if (PackageUtils.isInstalled(packageName, v.getContext().getPackageManager())) {
            Analytics.logEvent(v.getContext(), "Installed_open", packageName);
            Intent intent = v.getContext().getPackageManager().
                    getLaunchIntentForPackage(packageName);

            // getLaunchIntentForPackage returns null for a package with no launchable activity,
            // and in that case the click does nothing.
            if (intent != null) {
                v.getContext().startActivity(intent);
            }

        } else if (PackageUtils.isInstalled("com.android.vending", v.getContext().getPackageManager())) {

            Analytics.logEvent(v.getContext(), "market_install", packageName);
            Uri uri = Uri.parse("market://details?id=" + packageName
                    + "&referrer=utm_source%3DAntivirusCleaner");
            Logger.log("GamesAdapter", "uri"+  uri.toString());
            Intent in = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT together
            // with MULTIPLE_TASK opens it as a separate task.
            in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // If no activity handles the market scheme, the same listing is opened as a web URL
            // instead.
            try {
                v.getContext().startActivity(in);
            } catch (ActivityNotFoundException anfe) {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName
                                + "&referrer=utm_source%3DAntivirusCleaner")));
            }
        } else {
            Analytics.logEvent(v.getContext(), "web_install", packageName);
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName
                            + "&referrer=utm_source%3DAntivirusCleaner")));
        }
    }

    /**
     * Builds a new AdCardView on every bind from the NativeAd's fields, then replaces whatever the
     * container held.
     */
    private void bindFacebookAd(AdViewHolder vh, NativeAd ad){
        AdCardView card = new AdCardView(vh.itemView.getContext());

        card.setVisibility(View.VISIBLE);
        card.setAdTitle(ad.getAdTitle());
        // Uses the social context text when the ad has no subtitle.
        card.setAdSubTitle(ad.getAdSubtitle() != null? ad.getAdSubtitle() : ad.getAdSocialContext());
        NativeAd.downloadAndDisplayImage(ad.getAdIcon(), card.getAdIconView());
        card.setAdActionText(ad.getAdCallToAction());

        AdChoicesView adView = new AdChoicesView(vh.itemView.getContext(),
                ad, true);
        // The AdChoicesView is added as the first child and then brought to the front, so it draws
        // above the card's other children.
        card.addView(adView, 0);
        card.bringChildToFront(adView);

        // Only the call-to-action button is registered, so taps elsewhere on the card are not
        // handled as ad clicks.
        ad.registerViewForInteraction(card.getActionButton());

        vh.adContainer.removeAllViews();
        vh.adContainer.addView(card);
    }
}
