/*
 * Caches a RecyclerView header row's count, clear and ignore text views, found once when the
 * holder is created.
 */
package com.we.security.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import we.security.antivirus.clean.boost.master.free.R;

public class CountHeaderHolder extends RecyclerView.ViewHolder {

    public TextView numView;
    public TextView clearView;
    public TextView ignoreView;

    public CountHeaderHolder(View itemView) {
        super(itemView);
        numView = (TextView) itemView.findViewById(R.id.tv_num);
        clearView = (TextView) itemView.findViewById(R.id.tv_clear);
        ignoreView = (TextView) itemView.findViewById(R.id.tv_ignore);
    }
}
