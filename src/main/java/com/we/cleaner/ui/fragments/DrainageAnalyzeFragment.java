/*
 * Reads the battery level from the sticky ACTION_BATTERY_CHANGED broadcast and the running apps
 * from RunningAppCache. It shows them either at once or counted up by a 1.5-second animation that
 * adds app rows as the fraction grows. The optimize button stays hidden until the count-up ends. A
 * click only posts a PowerBoostEvent, and the actual stopping happens in DrainageOptimizeFragment.
 */
package com.we.cleaner.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.we.cleaner.events.PowerBoostEvent;
import com.we.cleaner.models.memory.RunningAppCache;
import com.we.cleaner.models.memory.RunningAppInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * Battery saver analysis: the battery level and the apps draining it, counted up when animated.
 * Optimize posts a PowerBoostEvent, on which the screen swaps in DrainageOptimizeFragment.
 */
public class DrainageAnalyzeFragment extends Fragment {

    private static final String ARG_NEED_ANIM = "isNeedAnim";

    private List<RunningAppInfo> apps;
    /**
     * Holds the battery percentage, 0 to 100. It stays 0 when no battery broadcast is available.
     */
    private int level;
    private TextView levelView;
    private LinearLayout list;
    private View optimize;

    public static DrainageAnalyzeFragment newInstance(boolean isNeedAnim) {
        DrainageAnalyzeFragment fragment = new DrainageAnalyzeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_NEED_ANIM, isNeedAnim);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_running_apps, container, false);
        // A null receiver does not register anything; it just returns the last sticky battery
        // intent, or null.
        Intent battery = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            // The level is turned into a percentage with integer arithmetic, multiplying before
            // dividing; for example, level 3 of scale 5 gives 300 / 5 = 60. A missing scale counts
            // as 100.
            level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        }
        apps = RunningAppCache.instance.getRunningApps();
        ((TextView) root.findViewById(R.id.apps_hint)).setText(getString(R.string.saver_draining_apps, apps.size()));
        levelView = (TextView) root.findViewById(R.id.headline);
        list = (LinearLayout) root.findViewById(R.id.app_list);
        optimize = root.findViewById(R.id.action_button);
        ((TextView) optimize).setText(R.string.saver_optimize);
        optimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is stopped here; the subscriber to this event swaps in the optimize
                // screen.
                EventBus.getDefault().post(new PowerBoostEvent());
            }
        });
        if (!getArguments().getBoolean(ARG_NEED_ANIM)) {
            // Without animation, a fraction of 1 shows the full level and every app row at once,
            // and the button keeps its normal visibility.
            show(1);
            return root;
        }
        optimize.setVisibility(View.INVISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated fraction runs from 0 to 1 over the 1.5 seconds and drives both the
                // count and the rows.
                show(animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The full state is applied once more at the end, so the level and the rows are
                // complete before the button appears.
                show(1);
                optimize.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
        return root;
    }

    /** Shows the level and the share of the apps that the fraction of the animation has reached. */
    private void show(float fraction) {
        // The shown level is the fraction of the real one, truncated; for example, level 80 at
        // fraction 0.55 shows 44.
        levelView.setText(levelView.getContext().getString(R.string.saver_level, (int) (level * fraction)));
        // Rows are only ever appended, and the child count doubles as the index of the next app to
        // add. For example, 7 apps at fraction 0.5 want (int) 3.5 = 3 rows, so apps 0 to 2 are
        // added and later frames add the rest.
        while (list.getChildCount() < (int) (apps.size() * fraction)) {
            CpuCoolerFragment.addAppRow(list, apps.get(list.getChildCount()));
        }
    }
}
