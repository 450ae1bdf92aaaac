/*
 * Keeps two lists: items holds the notifications in order, and rows holds what the RecyclerView
 * shows. rows is rebuilt from items after each change, and positions passed in or out refer to
 * rows. rebuild picks the mode: one app gives a flat list. Two or more apps give sections, each a
 * package-name String followed by that app's items.
 */
package com.we.cleaner.ui.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.we.cleaner.models.notification.NotificationItem;
import com.we.cleaner.models.notification.NotificationManager;

import java.util.ArrayList;

/**
 * The cleaned notifications, newest first. With notifications of more than one app the list is
 * sectioned: each app's rows follow a header with the app's name. Removing a row also cleans
 * its notification from NotificationManager.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    /**
     * Ordered as NotificationManager returns them, with added items put first.
     */
    private final ArrayList<NotificationItem> items = new ArrayList<>();
    // NotificationItem rows, and in sectioned mode package-name headers
    private final ArrayList<Object> rows = new ArrayList<>();
    /**
     * Recomputed by every rebuild; true only when items span two or more packages.
     */
    private boolean sectioned;

    public NotificationAdapter(Context context) {
        this.context = context;
        reset();
    }

    /** Reloads the whole list from NotificationManager. */
    public void reset() {
        items.clear();
        items.addAll(NotificationManager.getInstance(context).getNotifications());
        rebuild();
    }

    public void addNotification(NotificationItem item) {
        // remove uses equals, so an item already listed moves to the top instead of showing twice.
        items.remove(item);
        items.add(0, item);
        rebuild();
    }

    public void removeNotification(NotificationItem item) {
        // Nothing is rebuilt when the item was not in the list.
        if (items.remove(item)) {
            rebuild();
        }
    }

    /** Swipe in the plain list: removes the row and cleans its notification. */
    public void removeAt(int position) {
        // Only for the flat list, where every row is a NotificationItem; a header would fail the
        // cast. No rebuild is needed: removing from a one-app list keeps it flat, so
        // notifyItemRemoved animates just this row.
        NotificationItem item = (NotificationItem) rows.remove(position);
        items.remove(item);
        notifyItemRemoved(position);
        NotificationManager.getInstance(context).cleanNotification(item);
    }

    /** Swipe in the sectioned list: the row's header goes too when it was the app's last row. */
    public void removeSectionedAt(int position) {
        // position must be an item row; check isSectionHeader first. The rebuild drops emptied
        // headers and may go flat. For example, removing b1 from [a, a1, b, b1] leaves [a1].
        NotificationItem item = (NotificationItem) rows.get(position);
        removeNotification(item);
        NotificationManager.getInstance(context).cleanNotification(item);
    }

    public boolean isSectioned() {
        return sectioned;
    }

    public boolean isSectionHeader(int position) {
        return sectioned && rows.get(position) instanceof String;
    }

    private void rebuild() {
        ArrayList<String> packages = new ArrayList<>();
        // Packages keep the order of their first item. For example, items [a1, b1, a2] give
        // sections [a, a1, a2, b, b1].
        for (NotificationItem item : items) {
            if (!packages.contains(item.packageName)) {
                packages.add(item.packageName);
            }
        }
        sectioned = packages.size() > 1;
        rows.clear();
        if (sectioned) {
            for (String pkg : packages) {
                rows.add(pkg);
                for (NotificationItem item : items) {
                    if (item.packageName.equals(pkg)) {
                        rows.add(item);
                    }
                }
            }
        } else {
            // With one or zero packages, rows is just items, and an empty list shows no rows.
            rows.addAll(items);
        }
        notifyDataSetChanged();
    }

    private CharSequence appName(String pkg) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found shows its package name instead.
            return pkg;
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers and items have different view types, so a bold header holder is never rebound to
        // an item row.
        return rows.get(position) instanceof String ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_1 has no text2, so a header Holder's text2 is null and is set only for
        // item rows.
        int layout = viewType == TYPE_HEADER ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof String) {
            holder.text1.setText(appName((String) row));
            holder.text1.setTypeface(null, Typeface.BOLD);
            return;
        }
        NotificationItem item = (NotificationItem) row;
        // A notification without a title shows its app's name.
        holder.text1.setText(item.title != null ? item.title : appName(item.packageName));
        holder.text2.setText(item.text);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text1;
        final TextView text2;

        Holder(View view) {
            super(view);
            text1 = (TextView) view.findViewById(android.R.id.text1);
            text2 = (TextView) view.findViewById(android.R.id.text2);
        }
    }
}
