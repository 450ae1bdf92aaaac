/*
 * Runs the junk scan on a worker thread and shows a running total of the size found. Each found
 * item is posted to the main thread, which adds its size and updates the text. When scan returns,
 * the worker posts a ScanFinishedEvent on the event bus.
 */
package com.we.cleaner.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.we.cleaner.models.JunkScanner;
import com.we.cleaner.utils.SizeFormatter;

import org.greenrobot.eventbus.EventBus;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * The scan under way: runs the junk scan on a worker thread and shows the size found so far.
 */
public class ScanningJunkFragment extends Fragment {

    /**
     * Only runnables posted to the main thread update this field, so it is not written from two
     * threads.
     */
    private long found;

    public static ScanningJunkFragment newInstance() {
        return new ScanningJunkFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanning_junk, container, false);
        final TextView foundText = (TextView) view.findViewById(R.id.junk_found);
        // The worker and its callbacks hold the application context, which lives as long as the
        // process, not the activity.
        final Context context = inflater.getContext().getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // scan blocks the worker until the scan finishes, calling onItemFound on the
                // worker for each item.
                JunkScanner.getInstance().scan(context, new JunkScanner.ScanListener() {
                    @Override
                    public void onItemFound(final JunkScanner.JunkItem item) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                found += item.size;
                                foundText.setText(context.getString(R.string.junk_found,
                                        SizeFormatter.formatSize(found)));
                            }
                        });
                    }
                });
                // The event is posted from the worker thread once scan has returned; on which
                // thread subscribers run depends on their own thread mode.
                EventBus.getDefault().post(new JunkScanner.ScanFinishedEvent());
            }
        }, "JunkScan").start();
        return view;
    }
}
