package com.we.utils;

import java.util.Random;

/**
 * Draws against an ad's click-through rate: a hit lets the whole card take clicks.
 */
public class AdRateHelper {

    private static final Random random = new Random();

    public static boolean isRateHigh(double ctr) {
        return random.nextDouble() < ctr;
    }
}
