package com.we.cleaner.models;

import android.content.Context;

import org.litepal.LitePalApplication;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * The colour screens give their toolbar and status bar: the app's colorPrimary.
 */
public class ThemeManager {

    private static final ThemeManager instance = new ThemeManager();

    /** colorPrimary, kept until the app's resources can be read. */
    private int color = 0xFF1E88E5;

    public static ThemeManager getInstance() {
        return instance;
    }

    /** Reads the colour again from the app's resources once the app is up. */
    public void refreshColor() {
        Context context = LitePalApplication.getContext();
        if (context != null) {
            color = context.getResources().getColor(R.color.colorPrimary);
        }
    }

    public int getColor() {
        return color;
    }
}
