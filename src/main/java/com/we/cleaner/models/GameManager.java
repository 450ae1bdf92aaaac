/*
 * loadGames reads the "games" JSON array from the remote configuration container, builds one
 * GameItem per entry and replaces the held list in a single assignment. getGames returns that list
 * itself, not a copy. Until loadGames has run, getGames returns an empty list. GameItem only
 * exposes getters, so an item's fields never change after it is parsed.
 */
package com.we.cleaner.models;

import android.content.Context;

import com.we.utils.log.Logger;
import com.we.utils.remoteconf.TagManagerInitializer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The games offered in the games card, read from the "games" list of the remote configuration.
 */
public class GameManager {

    public static class GameItem {
        private String title;
        private String detail;
        private String actionText;
        private String coverUrl;
        private String iconUrl;
        private String packageName;

        /**
         * optString yields an empty string for a missing key, so an absent field becomes "" rather
         * than null.
         */
        GameItem(JSONObject json) {
            title = json.optString("title");
            detail = json.optString("detail");
            actionText = json.optString("actionText");
            coverUrl = json.optString("coverUrl");
            iconUrl = json.optString("iconUrl");
            packageName = json.optString("packageName");
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getActionText() {
            return actionText;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    /** Posted when games were loaded. */
    public static class GameLoadedEvent {
    }

    private static final GameManager instance = new GameManager();

    private List<GameItem> games = new ArrayList<>();

    public static GameManager getInstance() {
        return instance;
    }

    public List<GameItem> getGames() {
        return games;
    }

    /**
     * Reads the games and posts GameLoadedEvent when there is at least one.
     */
    public void loadGames(Context context) {
        List<GameItem> loaded = new ArrayList<>();
        JSONArray array = TagManagerInitializer.getContainer().optJSONArray("games");
        // Checking for null in the loop condition means a missing "games" key yields an empty list
        // and no event.
        for (int i = 0; array != null && i < array.length(); i++) {
            loaded.add(new GameItem(array.optJSONObject(i)));
        }
        // The new list is built apart and swapped in, so a caller still holding the old list sees
        // it unchanged.
        games = loaded;
        Logger.log("GameManager", loaded.size() + " games");
        if (!loaded.isEmpty()) {
            EventBus.getDefault().post(new GameLoadedEvent());
        }
    }
}
