/*
 * Lists the scanner's junk items, each with a check box showing its selection and a formatted
 * size. Toggling a box writes the new state into the scanner's item and posts a CleanSizeEvent, so
 * subscribers can recompute the size to clean. One event is also posted when the view is created,
 * so the initial selection is counted.
 */
package com.we.cleaner.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.we.cleaner.events.CleanSizeEvent;
import com.we.cleaner.models.JunkScanner;
import com.we.cleaner.utils.SizeFormatter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * The junk found, each item with a check box; a change posts CleanSizeEvent.
 */
public class ScanningJunkResultFragment extends Fragment {

    public static ScanningJunkResultFragment newInstance() {
        return new ScanningJunkResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_junk_result, container, false);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter wraps the scanner's own item list, so the check boxes change the same items
        // the scanner holds.
        list.setAdapter(new JunkAdapter(JunkScanner.getInstance().getItems()));
        // The button follows the selection as shown (nothing found disables it).
        EventBus.getDefault().post(new CleanSizeEvent());
        return list;
    }

    /**
     * Caches the check box, which also shows the item's name, and the size text of one row.
     */
    static class JunkHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView size;

        JunkHolder(View view) {
            super(view);
            check = (CheckBox) view.findViewById(R.id.junk_check);
            size = (TextView) view.findViewById(R.id.junk_size);
        }
    }

    static class JunkAdapter extends RecyclerView.Adapter<JunkHolder> {
        private final List<JunkScanner.JunkItem> items;

        JunkAdapter(List<JunkScanner.JunkItem> items) {
            this.items = items;
        }

        @Override
        public JunkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new JunkHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_junk, parent, false));
        }

        @Override
        public void onBindViewHolder(JunkHolder holder, int position) {
            final JunkScanner.JunkItem item = items.get(position);
            // A recycled row still has the previous item's listener. Clearing it first stops
            // setChecked below from changing that item and posting a spurious event.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setText(item.name);
            holder.check.setChecked(item.selected);
            holder.size.setText(SizeFormatter.formatSize(item.size));
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The selection is stored on the item itself, and the event only signals that
                    // the size to clean has changed.
                    item.selected = isChecked;
                    EventBus.getDefault().post(new CleanSizeEvent());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
