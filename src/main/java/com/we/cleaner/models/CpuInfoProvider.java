package com.we.cleaner.models;

import android.content.Context;

/**
 * CPU figures for the temperature card's bar.
 */
public class CpuInfoProvider {

    private static final CpuInfoProvider instance = new CpuInfoProvider();

    private Context context;

    public static CpuInfoProvider getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The CPU temperature in tenths of a degree Celsius. */
    public int getTemperature() {
        return Math.round(CpuTemperature.getInstance().getTemperature() * 10);
    }
}
