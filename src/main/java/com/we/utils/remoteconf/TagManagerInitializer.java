package com.we.utils.remoteconf;

import android.content.Context;

import com.we.utils.log.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Loads the default Tag Manager container that ships as a raw JSON resource. There is no Tag
 * Manager server here, so the default container is the one in use.
 */
public class TagManagerInitializer {

    private static JSONObject container = new JSONObject();

    public static void init(Context context, String containerId, int rawResId) {
        try {
            InputStream in = context.getResources().openRawResource(rawResId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            container = new JSONObject(out.toString("UTF-8"));
            Logger.log("TagManagerInitializer", "container " + containerId + " loaded");
        } catch (Exception e) {
            Logger.log("TagManagerInitializer", "default container not loaded: " + e);
        }
    }

    /**
     * The values of the current container; empty until init has loaded one.
     */
    public static JSONObject getContainer() {
        return container;
    }
}
