package com.we.cleaner.utils;

import java.util.Locale;

/**
 * Byte counts as short text: 512 B, 1.5 KB, 20.3 MB, 1.2 GB.
 */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * The number and the unit apart, e.g. {"1.5", "MB"}.
     */
    public static String[] formatSizeParts(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = unit == 0 ? String.valueOf(bytes) : String.format(Locale.US, "%.1f", value);
        return new String[]{number, UNITS[unit]};
    }

    public static String formatSize(long bytes) {
        String[] parts = formatSizeParts(bytes);
        return parts[0] + " " + parts[1];
    }
}
