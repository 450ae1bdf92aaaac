package com.we.utils.remoteconf;

/**
 * Feature switches read from the current Tag Manager container.
 */
public class ConfContainerHolderSingleton {

    public static boolean enableFloatingWindow() {
        return TagManagerInitializer.getContainer().optBoolean("enable_floating_window", false);
    }

    public static boolean isChargeLockEnabled() {
        return TagManagerInitializer.getContainer().optBoolean("charge_lock_enabled", false);
    }
}
