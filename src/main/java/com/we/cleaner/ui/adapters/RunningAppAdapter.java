/*
 * Shows running apps as rows of icon, name and memory size, each inflated from the bottom-sheet
 * item layout and held by AppViewHolder.
 */
package com.we.cleaner.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.we.cleaner.models.memory.RunningAppInfo;
import com.we.cleaner.utils.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

import we.security.antivirus.clean.boost.master.free.R;

public class RunningAppAdapter extends RecyclerView.Adapter {

    class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView sizeView;

        public AppViewHolder(View appPanelItem) {
            super(appPanelItem);

            sizeView = (TextView) appPanelItem.findViewById(R.id.app_size);
            nameView = (TextView) appPanelItem.findViewById(R.id.app_name);
            iconView = (ImageView) appPanelItem.findViewById(R.id.bottom_sheet_item_icon);
        }
    }

    /**
     * The constructor replaces this with the caller's list without copying it, so the caller's
     * later changes appear after a notify.
     */
    private List<RunningAppInfo> apps = new ArrayList<>();

    public RunningAppAdapter(List<RunningAppInfo> apps) {
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;

        // The app entry loads its own icon into the given ImageView.
        apps.get(position).loadIcon(appViewHolder.iconView);
        appViewHolder.nameView.setText(apps.get(position).name);
        // size is kept in kilobytes
        appViewHolder.sizeView.setText(SizeFormatter.formatSize(
                apps.get(position).memorySize * 1024L));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params; RecyclerView adds the row itself.
        View appPanelItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bottom_sheet_item, parent, false);
        return new AppViewHolder(appPanelItem);
    }
}
