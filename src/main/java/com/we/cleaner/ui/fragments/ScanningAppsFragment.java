/*
 * Copies the running apps from RunningAppCache into a grid and stops them one at a time every 300
 * ms. Each stopped app is removed from the shared list and the adapter, and its memory is added to
 * a running total. When the list is empty, the total goes to MemoryModel for the result screen and
 * a BoostEvent is posted. The step chain lives on a main-looper handler and is cancelled when the
 * view is destroyed.
 */
package com.we.cleaner.ui.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.we.cleaner.events.BoostEvent;
import com.we.cleaner.models.memory.MemoryModel;
import com.we.cleaner.models.memory.RunningAppCache;
import com.we.cleaner.models.memory.RunningAppInfo;
import com.we.cleaner.ui.adapters.RunningAppAdapter;
import com.we.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * Lists the running apps and stops them one a step, so the list visibly empties; then posts a
 * BoostEvent.
 */
public class ScanningAppsFragment extends Fragment {

    private static final String TAG = "ScanningAppsFragment";
    private static final long STEP_MS = 300;

    /**
     * This is the list the adapter displays. Removing from it empties the grid, while the cache's
     * own list is left alone.
     */
    private final List<RunningAppInfo> apps = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivityManager activityManager;
    private RunningAppAdapter adapter;
    private TextView statusView;
    /**
     * This is the sum of the stopped apps' memory sizes, which BoostResultFragment later formats
     * as kilobytes.
     */
    private long freedMemory;

    /**
     * Each run stops the head app and schedules the next run; an empty list ends the chain. For
     * example, 3 apps are stopped at 300, 600 and 900 ms, and the event is posted at 1200 ms.
     */
    private final Runnable stopNext = new Runnable() {
        @Override
        public void run() {
            if (apps.isEmpty()) {
                // The total is stored before the event is posted, so the screen shown in response
                // reads the finished figure.
                MemoryModel.instance.lastFreedMemory = freedMemory;
                EventBus.getDefault().post(new BoostEvent());
                return;
            }
            RunningAppInfo app = apps.remove(0);
            activityManager.killBackgroundProcesses(app.packageName);
            Logger.debug(TAG, "stopped " + app.packageName);
            freedMemory += app.memorySize;
            // The adapter is told only after the app is removed from the shared list, so position
            // 0 matches the data it now sees.
            adapter.notifyItemRemoved(0);
            showCount();
            handler.postDelayed(this, STEP_MS);
        }
    };

    public static ScanningAppsFragment newInstance() {
        return new ScanningAppsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanning_apps, container, false);
        activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        statusView = (TextView) view.findViewById(R.id.boost_status);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.running_app_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The fragment and its list can outlive a destroyed view, so a recreated view starts again
        // from the cache's current apps.
        apps.clear();
        apps.addAll(RunningAppCache.instance.getRunningApps());
        adapter = new RunningAppAdapter(apps);
        list.setAdapter(adapter);
        showCount();
        // The total is reset before the first step is posted, so a restarted run does not add to
        // an earlier one.
        freedMemory = 0;
        handler.postDelayed(stopNext, STEP_MS);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending step stops the chain, so it no longer touches the adapter or the
        // status view of the destroyed view.
        handler.removeCallbacks(stopNext);
    }

    private void showCount() {
        statusView.setText(getString(R.string.boost_stopping, apps.size()));
    }
}
