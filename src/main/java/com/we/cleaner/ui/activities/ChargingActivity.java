/*
 * Shows a lock-screen page over the keyguard in a two-page ViewPager that opens on page 1, the
 * LockScreenFragment. Swiping to page 0, an empty fragment, counts as unlocking: onPageSelected
 * finishes the activity with a fade. The back key is consumed, so back never closes it. start
 * launches it from any context in a new task.
 */
package com.we.cleaner.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.we.cleaner.ui.fragments.LockScreenFragment;
import com.we.utils.log.Logger;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * 充电界面
 */
public class ChargingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = "ChargingActivity";

    protected ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChargingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onAttachedToWindow() {
        // Window flags are added once the window is attached. They let the activity appear over
        // the keyguard, dismiss a non-secure keyguard and keep the screen on while it is shown.
        final Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_lock);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new ScreenPagerAdapter(getSupportFragmentManager());

        // The listener is added before the adapter, and page 1 is selected so the user starts on
        // the lock page with the empty page to its left; if onPageSelected fires for page 1, it
        // does nothing.
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK without calling super consumes the key; all other keys
        // get default handling.
        boolean ret = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        Logger.debug(TAG, "onPageSelected position:" + position);

        // Position 0 means the user swiped onto the empty page. Finishing there ends the lock
        // screen, and the overridePendingTransition call right after finish sets a fade for that
        // exit.
        switch (position) {
            case 0:
                Logger.debug(TAG, "unlock screen");
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case 1:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The class is static so the framework can recreate it with no outer instance; it only
     * inflates an empty layout to give the pager a blank page to swipe into.
     */
    public static class EmptyFragment extends Fragment {

        public static Fragment newInstance() {
            return new EmptyFragment();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_empty, container, false);
        }
    }

    /**
     * Each page's fragment is cached in a field, so getItem returns the same instance for a
     * position. FragmentPagerAdapter calls getItem only when no fragment for that position is
     * already attached.
     */
    public class ScreenPagerAdapter extends FragmentPagerAdapter {

        private Fragment emptyFragment;
        private Fragment lockFragment;

        public ScreenPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // There are two pages: 0 is empty and 1 is the lock screen. getItem throws for any
            // other position.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            switch (position) {
                case 0:
                    if (emptyFragment == null) emptyFragment = EmptyFragment.newInstance();
                    fragment = emptyFragment;
                    break;
                case 1:
                    if (lockFragment == null) lockFragment = LockScreenFragment.newInstance();
                    fragment = lockFragment;
                    break;
                default:
                    throw new IllegalStateException("Invalid position :" + position);
            }

            return fragment;
        }
    }
}
