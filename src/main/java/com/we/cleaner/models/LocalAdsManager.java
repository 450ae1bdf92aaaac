package com.we.cleaner.models;

import com.we.utils.remoteconf.TagManagerInitializer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's own ads for its other apps, read from the "local_ads" list of the remote
 * configuration.
 */
public class LocalAdsManager {

    public static class LocalAd {
        public String title;
        public String detail;
        public String actionText;
        public String iconUrl;
        public String packageName;

        LocalAd(JSONObject json) {
            title = json.optString("title");
            detail = json.optString("detail");
            actionText = json.optString("actionText");
            iconUrl = json.optString("iconUrl");
            packageName = json.optString("packageName");
        }

        /** An ad can be shown once it has a title and the app it advertises. */
        public boolean isLoaded() {
            return title.length() > 0 && packageName.length() > 0;
        }
    }

    /** Posted after the ads were read. */
    public static class LocalAdsLoadedEvent {
    }

    private static final LocalAdsManager instance = new LocalAdsManager();

    private ArrayList<LocalAd> ads = new ArrayList<>();

    public static LocalAdsManager getInstance() {
        return instance;
    }

    public ArrayList<LocalAd> getAds() {
        return ads;
    }

    public void loadAds() {
        ArrayList<LocalAd> loaded = new ArrayList<>();
        JSONArray array = TagManagerInitializer.getContainer().optJSONArray("local_ads");
        for (int i = 0; array != null && i < array.length(); i++) {
            loaded.add(new LocalAd(array.optJSONObject(i)));
        }
        ads = loaded;
        EventBus.getDefault().post(new LocalAdsLoadedEvent());
    }
}
