/*
 * Type 21 holder: a HeaderViewHolder frame over card_container.
 */
package com.we.cleaner.ui.adapter.holder;

import android.view.View;

public class NativeAppInstallViewHolder extends HeaderViewHolder {

    public NativeAppInstallViewHolder(View itemView) {
        super(itemView);
    }
}
