package com.we.cleaner.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * A row that only holds a view given by the adapter: the list header, or an ad view.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public ViewGroup container;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        container = (ViewGroup) itemView.findViewById(R.id.container);
    }
}
