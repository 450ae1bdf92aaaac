/*
 * Whenever its view is created, stops every app RunningAppCache currently lists, saves the
 * optimize time, and shows the count of stopped apps with the "saver_result_native_1" ad through
 * CpuCoolerFragment's shared helpers.
 */
package com.we.cleaner.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.we.cleaner.models.memory.RunningAppCache;
import com.we.cleaner.models.memory.RunningAppInfo;
import com.we.cleaner.settings.AppSettings;

import java.util.List;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * Battery saver result: stops the apps draining the battery and shows how many were stopped.
 */
public class DrainageOptimizeFragment extends Fragment {

    public static DrainageOptimizeFragment newInstance() {
        return new DrainageOptimizeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_running_apps, container, false);
        // The list is read fresh from the cache, so the count shown is the number of apps stopped
        // now, which can differ from the number the analysis screen showed.
        List<RunningAppInfo> apps = RunningAppCache.instance.getRunningApps();
        // Stopping happens in onCreateView, so each recreation of the view stops the listed apps
        // and saves the time again.
        CpuCoolerFragment.stopApps(getActivity(), apps);
        new AppSettings(getActivity()).setLastOptimizedTime(System.currentTimeMillis());
        CpuCoolerFragment.showResult(root, getString(R.string.saver_result, apps.size()), "saver_result_native_1");
        return root;
    }
}
