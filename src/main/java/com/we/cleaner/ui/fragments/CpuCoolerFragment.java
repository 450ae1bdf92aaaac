/*
 * Shows either the cool state with the cooler ad, or the CPU temperature above the list of running
 * apps from RunningAppCache, depending on the "cooled" argument. Cooling stops those apps, records
 * the cool time and animates a colour from hot red to the primary colour over two seconds. Each
 * frame is posted as a CoolingDownEvent for other screens to follow. The result panel is swapped
 * in when the animation ends. The static row, stop and result helpers are shared with the battery
 * saver fragments.
 */
package com.we.cleaner.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.we.cleaner.events.CoolingDownEvent;
import com.we.cleaner.models.CpuTemperature;
import com.we.cleaner.models.memory.RunningAppCache;
import com.we.cleaner.models.memory.RunningAppInfo;
import com.we.cleaner.settings.AppSettings;
import com.we.utils.ads.AdLoader;
import com.we.utils.ads.AdWrapper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * CPU cooler: the temperature and the apps heating the phone, or, when already cooled, the cool
 * state. Cooling stops the apps and fades the screen colour from red back to normal.
 */
public class CpuCoolerFragment extends Fragment {

    private static final String ARG_COOLED = "cooled";
    private static final String AD_KEY = "cooler_result_native_1";

    /**
     * This is set only on the non-cooled path, which is the only path that wires the cool button
     * that reads it.
     */
    private List<RunningAppInfo> apps;

    public static CpuCoolerFragment newInstance(boolean cooled) {
        CpuCoolerFragment fragment = new CpuCoolerFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_COOLED, cooled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_running_apps, container, false);
        // An already cooled phone skips the temperature and the app list and goes straight to the
        // result panel.
        if (getArguments().getBoolean(ARG_COOLED)) {
            showResult(root, getString(R.string.cooler_cpu_cool), AD_KEY);
            return root;
        }
        ((TextView) root.findViewById(R.id.headline)).setText(getString(R.string.cooler_temperature,
                CpuTemperature.getInstance().getTemperature()));
        apps = RunningAppCache.instance.getRunningApps();
        ((TextView) root.findViewById(R.id.apps_hint)).setText(getString(R.string.cooler_heating_apps, apps.size()));
        LinearLayout list = (LinearLayout) root.findViewById(R.id.app_list);
        for (RunningAppInfo app : apps) {
            addAppRow(list, app);
        }
        TextView cool = (TextView) root.findViewById(R.id.action_button);
        cool.setText(R.string.cooler_cool);
        cool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before cooling, so a second tap cannot stop the apps and
                // start the animation again.
                v.setEnabled(false);
                cool(root);
            }
        });
        return root;
    }

    /**
     * The apps are stopped and the cool time is saved at once; only the visual result waits for
     * the animation.
     */
    private void cool(final View root) {
        stopApps(getActivity(), apps);
        new AppSettings(getActivity()).setLastCoolTime(System.currentTimeMillis());
        // taken now: the fragment may be gone when the animation ends
        final String result = getString(R.string.cooler_result, apps.size());
        // ArgbEvaluator blends the two colour ints channel by channel, so each animated value is
        // an ARGB int between hot red and the primary colour.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                getResources().getColor(R.color.temp_red_hot), getResources().getColor(R.color.colorPrimary));
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame posts the current colour, so subscribers can repaint in step with the
                // two-second fade.
                EventBus.getDefault().post(new CoolingDownEvent((Integer) animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showResult(root, result, AD_KEY);
            }
        });
        animator.start();
    }

    /**
     * Appends one plain text row with the app's name and 16 px of vertical padding.
     * DrainageAnalyzeFragment reuses it.
     */
    static void addAppRow(LinearLayout list, RunningAppInfo app) {
        TextView row = new TextView(list.getContext());
        row.setPadding(0, 16, 0, 16);
        row.setText(app.name);
        list.addView(row);
    }

    /**
     * Calls killBackgroundProcesses for each package in turn; that call needs the
     * KILL_BACKGROUND_PROCESSES permission. An empty list stops nothing.
     */
    static void stopApps(Context context, List<RunningAppInfo> apps) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningAppInfo app : apps) {
            am.killBackgroundProcesses(app.packageName);
        }
    }

    /** Swaps the app list for the result text, with the placement's ad once it has loaded. */
    static void showResult(View root, String text, String adKey) {
        // The apps panel is hidden and the result panel shown inside the same
        // fragment_running_apps layout, so all three fragments can share this helper.
        root.findViewById(R.id.apps_panel).setVisibility(View.GONE);
        root.findViewById(R.id.result_panel).setVisibility(View.VISIBLE);
        ((TextView) root.findViewById(R.id.result_text)).setText(text);
        final ViewGroup adContainer = (ViewGroup) root.findViewById(R.id.ad_container);
        // A ready ad is added at once; otherwise the listener adds the view when the placement
        // finishes loading.
        AdWrapper ad = AdLoader.get(adKey).load(new AdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded(AdWrapper adWrapper) {
                adContainer.addView((View) adWrapper.ad);
            }
        });
        if (ad != null) {
            adContainer.addView((View) ad.ad);
        }
    }
}
