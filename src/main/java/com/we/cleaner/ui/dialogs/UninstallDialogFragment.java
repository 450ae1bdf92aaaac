/*
 * Fills the app dialog with the uninstall strings and a clean action that opens CleanJunkActivity;
 * newInstance builds it with the removed app's name set.
 */
package com.we.cleaner.ui.dialogs;

import android.content.Intent;

import com.we.cleaner.ui.activities.CleanJunkActivity;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * Offers to clean what a removed app left.
 */
public class UninstallDialogFragment extends AppDialogFragment {

    /**
     * Use this factory instead of the constructor, so the name is in the arguments before
     * onCreateDialog reads them.
     */
    public static UninstallDialogFragment newInstance(String appName) {
        UninstallDialogFragment fragment = new UninstallDialogFragment();
        fragment.setAppName(appName);
        return fragment;
    }

    @Override
    protected int getTitleRes() {
        return R.string.uninstall_dialog_title;
    }

    @Override
    protected int getMessageRes() {
        return R.string.uninstall_dialog_message;
    }

    @Override
    protected int getActionRes() {
        return R.string.uninstall_dialog_clean;
    }

    @Override
    protected Intent getActionIntent() {
        // The "entry_point" extra marks the launch as coming from this dialog; the intent is built
        // only when the action button is clicked.
        return new Intent(getActivity(), CleanJunkActivity.class).putExtra("entry_point", "UninstallDialog");
    }
}
