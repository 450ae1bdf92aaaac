/*
 * Holds the views of the temperature card, shared by types 9, 11 and 12. The type 11 binder fills
 * them all, while the header binder (12) keeps the title and hides the rest.
 */
package com.we.cleaner.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import we.security.antivirus.clean.boost.master.free.R;

public class TemperatureViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public ProgressBar progressView;
    public TextView titleView;
    public TextView valueView;
    public ImageView iconView;
    public TextView actionView;

    public TemperatureViewHolder(View itemView) {
        super(itemView);
        // rootView is the card itself, the target of the temperature card's tap.
        rootView = itemView;
        progressView = (ProgressBar) itemView.findViewById(R.id.progress);
        titleView = (TextView) itemView.findViewById(R.id.title);
        valueView = (TextView) itemView.findViewById(R.id.value);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        actionView = (TextView) itemView.findViewById(R.id.action_btn);
    }
}
