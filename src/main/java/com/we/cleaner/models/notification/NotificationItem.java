/*
 * Copies the key, package, title, text and post time out of a StatusBarNotification when
 * constructed. Equality and hashing use only the key, so list and set lookups match items by key.
 */
package com.we.cleaner.models.notification;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

/**
 * One notification taken off the tray. Items with the same key are the same notification.
 */
public class NotificationItem {

    public final String key;
    public final String packageName;
    public final CharSequence title;
    public final CharSequence text;
    public final long postTime;

    public NotificationItem(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        key = sbn.getKey();
        packageName = sbn.getPackageName();
        // When the notification has no extras, title and text stay null, just as they do when
        // those extras are unset.
        title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
        text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
        postTime = sbn.getPostTime();
    }

    @Override
    public boolean equals(Object o) {
        // Two items that differ in text or post time are still equal when their keys match.
        return o instanceof NotificationItem && key.equals(((NotificationItem) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
