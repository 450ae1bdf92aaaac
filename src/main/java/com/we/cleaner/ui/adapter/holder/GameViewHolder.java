/*
 * Holds the inner RecyclerView of the games card (type 106). CardBinder gives it a layout manager
 * and a GamesAdapter on each bind.
 */
package com.we.cleaner.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * The games card: a list of games.
 */
public class GameViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView listView;

    public GameViewHolder(View itemView) {
        super(itemView);
        listView = (RecyclerView) itemView.findViewById(R.id.list);
    }
}
