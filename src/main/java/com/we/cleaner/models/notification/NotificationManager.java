package com.we.cleaner.models.notification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Holds the notifications the cleaner took off the tray, newest first, and tells the screen when
 * they change. Used on the main thread.
 */
public class NotificationManager {

    public interface ResetListener {
        void onReset();
    }

    public interface AddListener {
        void onAdded(NotificationItem item);
    }

    public interface RemoveListener {
        void onRemoved(NotificationItem item);
    }

    private static NotificationManager instance;

    private final ArrayList<NotificationItem> notifications = new ArrayList<>();
    private final ArrayList<ResetListener> resetListeners = new ArrayList<>();
    private final ArrayList<AddListener> addListeners = new ArrayList<>();
    private final ArrayList<RemoveListener> removeListeners = new ArrayList<>();

    public static synchronized NotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    public ArrayList<NotificationItem> getNotifications() {
        return notifications;
    }

    /** Adds an item; one with the same key (an update of that notification) is replaced. */
    public void addNotification(NotificationItem item) {
        notifications.remove(item);
        notifications.add(0, item);
        for (AddListener l : new ArrayList<>(addListeners)) {
            l.onAdded(item);
        }
    }

    public void cleanNotification(NotificationItem item) {
        if (notifications.remove(item)) {
            for (RemoveListener l : new ArrayList<>(removeListeners)) {
                l.onRemoved(item);
            }
        }
    }

    /** Tells the reset listeners, on a later turn of the main loop, to reload the whole list. */
    public void refresh() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ResetListener l : new ArrayList<>(resetListeners)) {
                    l.onReset();
                }
            }
        });
    }

    public void registerResetListener(ResetListener l) {
        resetListeners.add(l);
    }

    public void unregisterResetListener(ResetListener l) {
        resetListeners.remove(l);
    }

    public void registerAddListener(AddListener l) {
        addListeners.add(l);
    }

    public void unregisterAddListener(AddListener l) {
        addListeners.remove(l);
    }

    public void registerRemoveListener(RemoveListener l) {
        removeListeners.add(l);
    }

    public void unregisterRemoveListener(RemoveListener l) {
        removeListeners.remove(l);
    }
}
