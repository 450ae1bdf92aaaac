/*
 * Shows the time, the date, the battery percentage and the charging state on the charging screen.
 * While the fragment is resumed, a receiver listens for battery changes and the minute tick. A
 * battery change refreshes both the battery and the time; a tick refreshes only the time. The
 * receiver is registered in onResume and unregistered in onPause, so nothing updates while the
 * fragment is paused.
 */
package com.we.cleaner.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * The charging screen's page: the time, the date, the battery level and the charging state.
 */
public class LockScreenFragment extends Fragment {

    /**
     * These are set in onCreateView and written by the receiver, which is registered only after
     * the view exists.
     */
    private TextView timeText;
    private TextView dateText;
    private TextView levelText;
    private TextView stateText;

    // Gets the sticky battery state at once on register, then each change and each minute.
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The minute tick carries no battery data, so only the battery action reaches
            // showBattery; every broadcast refreshes the time.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                showBattery(intent);
            }
            showTime();
        }
    };

    public static LockScreenFragment newInstance() {
        return new LockScreenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_screen, container, false);
        timeText = (TextView) view.findViewById(R.id.lock_time);
        dateText = (TextView) view.findViewById(R.id.lock_date);
        levelText = (TextView) view.findViewById(R.id.lock_battery_level);
        stateText = (TextView) view.findViewById(R.id.lock_charging_state);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_TIME_TICK arrives once a minute and can only be received by a receiver registered
        // in code, as this one is.
        filter.addAction(Intent.ACTION_TIME_TICK);
        // registerReceiver returns the current sticky battery intent, so the level is shown right
        // away instead of after the next change.
        Intent battery = getActivity().registerReceiver(receiver, filter);
        if (battery != null) {
            showBattery(battery);
        }
        showTime();
    }

    @Override
    public void onPause() {
        // The receiver is unregistered before super.onPause, matching the registration in
        // onResume, so the views are not written while the fragment is paused.
        getActivity().unregisterReceiver(receiver);
        super.onPause();
    }

    private void showTime() {
        Date now = new Date();
        // The time format follows the user's 12- or 24-hour setting.
        timeText.setText(DateFormat.getTimeFormat(getActivity()).format(now));
        // The date uses a fixed pattern, for example "Monday, March 4", with day and month names
        // in the default locale.
        dateText.setText(DateFormat.format("EEEE, MMMM d", now));
    }

    private void showBattery(Intent battery) {
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The percentage uses integer division, guarded against a zero scale; for example, level 3
        // of scale 4 gives 75.
        levelText.setText(getString(R.string.lock_battery_level, scale > 0 ? level * 100 / scale : 0));
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int state;
        if (status == BatteryManager.BATTERY_STATUS_FULL) {
            state = R.string.lock_charged;
        } else if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            state = R.string.lock_charging;
        } else {
            state = R.string.lock_not_charging;
        }
        stateText.setText(state);
    }
}
