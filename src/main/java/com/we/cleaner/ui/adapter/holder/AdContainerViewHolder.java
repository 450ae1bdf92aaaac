package com.we.cleaner.ui.adapter.holder;

import android.view.View;

/**
 * An AdMob row: the loaded ad view is added to the container.
 */
public class AdContainerViewHolder extends HeaderViewHolder {

    public AdContainerViewHolder(View itemView) {
        super(itemView);
    }
}
