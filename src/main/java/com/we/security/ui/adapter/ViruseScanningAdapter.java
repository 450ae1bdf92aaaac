/*
 * Shows scan results as a header row, then one row (type 23) per infected package and, when threat
 * paths exist, one clean-or-ignore row (type 24) after them. setInfectedPackages must run before
 * setThreatPaths, so that package rows sit at positions 1 to n and row p maps to
 * infectedPackages.get(p - 1). Binding looks each package up in PackageManager. Each button
 * removes its row, updates the backing list and reports through ScanActionListener, which must be
 * set before any click.
 */
package com.we.security.ui.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.we.cleaner.ui.adapter.CardViewHolderFactory;
import com.we.cleaner.ui.adapter.holder.HeaderViewHolder;
import com.we.security.ui.holders.AppItemHolder;
import com.we.security.ui.holders.CountHeaderHolder;
import com.we.utils.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import we.security.antivirus.clean.boost.master.free.R;

public class ViruseScanningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ViruseScanningAdapter";
    /**
     * Row types in screen order; index 0 is the header (-1) added by the constructor.
     */
    private List<Integer> itemTypes;
    private View headerView;
    private Context context;
    /**
     * Stored by reference, so removals made by the buttons change the caller's list.
     */
    private List<String> infectedPackages;
    /**
     * Also the caller's list; the clean and ignore buttons clear it.
     */
    private List<String> threatPaths;
    private ScanActionListener resultListener;

    private PackageManager packageManager;

    public ViruseScanningAdapter(Context context, View headerView) {
        this.context = context;
        this.headerView = headerView;
        this.itemTypes = new ArrayList<>();

        // header
        itemTypes.add(-1);
        packageManager = this.context.getPackageManager();

        infectedPackages = new ArrayList<>();
        threatPaths = new ArrayList<>();
    }

    public void setResultListener(ScanActionListener resultListener){
        this.resultListener = resultListener;
    }

    /**
     * Appends one type 23 row per package and keeps the list itself; calling again adds rows on
     * top of the existing ones.
     */
    public void setInfectedPackages(List<String> packages){
        infectedPackages = packages;
        if(infectedPackages != null && infectedPackages.size() >0){
            for(String packageName:packages){
                itemTypes.add(23);
            }
        }
    }
    /**
     * Adds a single type 24 row for the whole list, after any package rows already added.
     */
    public void setThreatPaths(List<String> paths){
        threatPaths = paths;
        if(threatPaths != null && threatPaths.size() >0){
            itemTypes.add(24);
        }
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = itemTypes.get(position);
        // Rows whose backing list is null or empty are left unbound.
        if(itemType == 23){
            if(infectedPackages != null && infectedPackages.size() >0){
                bindThreatItem(holder, position);
            }
        }else if(itemType == 24){
            if(threatPaths != null && threatPaths.size() > 0){
                bindCleanButtons(holder, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) CardViewHolderFactory.create(parent, viewType);
            if (this.headerView != null && this.headerView.getParent() != null) {
                ViewGroup vg = (ViewGroup) this.headerView.getParent();
                if (vg != null) {
                    vg.removeView(this.headerView);
                }
            }
            headerHolder.container.addView(this.headerView);
            return headerHolder;
        }
        return CardViewHolderFactory.create(parent, viewType);
    }

    /**
     * Shows the number of threat paths; each button clears the paths, reports clean as true or
     * false, and removes this row.
     */
    private void bindCleanButtons(RecyclerView.ViewHolder holder, final int position){
        CountHeaderHolder buttonHolder = (CountHeaderHolder)holder;
        buttonHolder.numView.setText(String.valueOf(threatPaths.size()));
        buttonHolder.clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threatPaths.clear();
                // resultListener is called without a null check, so it must be set before this
                // button can be clicked.
                resultListener.onCleanClicked(true);
                itemTypes.remove(position);
                notifyItemRemoved(position);
                // Rows from this position onward are rebound so that their listeners capture their
                // new positions.
                notifyItemRangeChanged(position, itemTypes.size());
            }
        });
        buttonHolder.ignoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threatPaths.clear();
                resultListener.onCleanClicked(false);
                itemTypes.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, itemTypes.size());
            }
        });
    }

    /**
     * Fills a package row from PackageManager and wires ignore and uninstall buttons, each
     * removing both the package and its row.
     */
    private void bindThreatItem(RecyclerView.ViewHolder holder, final int position) {
        final AppItemHolder packageItemHolder = (AppItemHolder) holder;
        try {
            // the header occupies position 0
            PackageInfo packageInfo = packageManager.getPackageInfo(infectedPackages.get(position-1), 0);
            Drawable appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
            String appName = (String) packageManager.getApplicationLabel(packageInfo.applicationInfo);
            String packageName = packageInfo.packageName;
            long updateTime = packageInfo.lastUpdateTime;

            packageItemHolder.iconView.setImageDrawable(appIcon);
            packageItemHolder.appNameView.setText(appName);
            packageItemHolder.packageNameView.setText(packageName);

            // The last update time is shown as yyyy-MM-dd in the default time zone and inserted
            // into the viruse_tips string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateText = simpleDateFormat.format(new Date(updateTime));
            packageItemHolder.tipsView.setText(context.getString(R.string.viruse_tips, dateText));

            packageItemHolder.ignoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.log(TAG, "onClick()... position:" + position);
                    // Example: packages [a, b] give rows [-1, 23, 23]; ignoring row 1 removes a
                    // and leaves rows [-1, 23], and the range notify rebinds the old row 2 at
                    // position 1, so its buttons now use index 0 for b.
                    infectedPackages.remove(position-1);
                    resultListener.onIgnoreItem();
                    itemTypes.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, itemTypes.size());
                }
            });
            packageItemHolder.uninstallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is read before removal so it can be passed to onCleanItem.
                    String removedPackage = infectedPackages.get(position -1);
                    infectedPackages.remove(position-1);
                    resultListener.onCleanItem(removedPackage);
                    itemTypes.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, itemTypes.size());
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is no longer installed throws here; the trace is printed, and no
            // views or buttons are set by this call.
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for the row buttons: onIgnoreItem after a package row is ignored, onCleanItem with
     * the package the uninstall button removed, and onCleanClicked with true for clean or false
     * for ignore of the threat paths.
     */
    public interface ScanActionListener{
        void onIgnoreItem();
        void onCleanItem(String packageName);
        void onCleanClicked(boolean clean);
    }
}
