/*
 * Finds the icon, title, detail and action views once in the constructor, so binders set them
 * directly. Any layout used with it must hold all four ids.
 */
package com.we.cleaner.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * A card with an icon, a title, a line of text and one action.
 */
public class BoostViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public TextView actionView;

    public BoostViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        titleView = (TextView) itemView.findViewById(R.id.title);
        // Named contentView, but found under the detail id.
        contentView = (TextView) itemView.findViewById(R.id.detail);
        actionView = (TextView) itemView.findViewById(R.id.action_btn);
    }
}
