package com.we.cleaner.models;

import android.content.Context;

/**
 * CPU figures for the temperature card's bar.
 */
public class CpuInfoProvider {

    private static final CpuInfoProvider instance = new CpuInfoProvider();

    public static CpuInfoProvider getInstance() {
        return instance;
    }

    /** Nothing to set up: the figures come from CpuTemperature. */
    public void init(Context context) {
    }

    /** The CPU temperature in tenths of a degree Celsius. */
    public int getTemperature() {
        return Math.round(CpuTemperature.getInstance().getTemperature() * 10);
    }
}
