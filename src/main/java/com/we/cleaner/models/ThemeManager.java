package com.we.cleaner.models;

import android.content.Context;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * The colour screens give their toolbar and status bar: the app's colorPrimary.
 */
public class ThemeManager {

    private static final ThemeManager instance = new ThemeManager();

    private Context context;
    private int color;

    public static ThemeManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Reads the colour again from the app's resources. */
    public void refreshColor() {
        color = context.getResources().getColor(R.color.colorPrimary);
    }

    public int getColor() {
        return color;
    }
}
