package com.we.utils.remoteconf.config;

import com.we.utils.remoteconf.TagManagerInitializer;

import org.json.JSONObject;

/**
 * Auto boost settings from the "auto_boost" entry of the current container.
 */
public class AutoBoostConfigure {

    public boolean enable;
    /** Time between two auto boosts, in milliseconds. */
    public long interval;

    public static AutoBoostConfigure getCurrentConfigure() {
        JSONObject json = TagManagerInitializer.getContainer().optJSONObject("auto_boost");
        AutoBoostConfigure configure = new AutoBoostConfigure();
        if (json != null) {
            configure.enable = json.optBoolean("enable", false);
            configure.interval = json.optLong("interval", 0);
        }
        return configure;
    }
}
