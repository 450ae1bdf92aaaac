package com.we.cleaner.util;

import android.content.Context;

import java.util.Locale;

public class TemperatureFormatter {

    /**
     * A Celsius reading with one decimal, e.g. "45.6°C"; in Fahrenheit when fahrenheit is true.
     */
    public static String format(Context context, float celsius, boolean fahrenheit) {
        if (fahrenheit) {
            return String.format(Locale.getDefault(), "%.1f°F", celsius * 9 / 5 + 32);
        }
        return String.format(Locale.getDefault(), "%.1f°C", celsius);
    }
}
