/*
 * Type 10 holder for local ads, with BoostViewHolder's views.
 */
package com.we.cleaner.ui.adapter.holder;

import android.view.View;

public class LocalAdViewHolder extends BoostViewHolder {

    public LocalAdViewHolder(View itemView) {
        super(itemView);
    }
}
