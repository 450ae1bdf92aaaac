/*
 * Type 22 holder: a HeaderViewHolder frame over card_container.
 */
package com.we.cleaner.ui.adapter.holder;

import android.view.View;

public class NativeContentViewHolder extends HeaderViewHolder {

    public NativeContentViewHolder(View itemView) {
        super(itemView);
    }
}
