/*
 * Type 102 holder for the app lock card, with BoostViewHolder's views.
 */
package com.we.cleaner.ui.adapter.holder;

import android.view.View;

public class LockViewHolder extends BoostViewHolder {

    public LockViewHolder(View itemView) {
        super(itemView);
    }
}
