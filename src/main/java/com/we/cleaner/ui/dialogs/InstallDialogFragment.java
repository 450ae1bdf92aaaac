/*
 * Fills the app dialog with the install strings and a scan action that opens SecurityActivity;
 * newInstance builds it with the app name already set.
 */
package com.we.cleaner.ui.dialogs;

import android.content.Intent;

import com.we.security.ui.activities.SecurityActivity;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * Offers to scan a newly installed app.
 */
public class InstallDialogFragment extends AppDialogFragment {

    /**
     * Use this factory instead of the constructor, so the name is in the arguments before
     * onCreateDialog reads them.
     */
    public static InstallDialogFragment newInstance(String appName) {
        InstallDialogFragment fragment = new InstallDialogFragment();
        fragment.setAppName(appName);
        return fragment;
    }

    @Override
    protected int getTitleRes() {
        return R.string.install_dialog_title;
    }

    @Override
    protected int getMessageRes() {
        return R.string.install_dialog_message;
    }

    @Override
    protected int getActionRes() {
        return R.string.install_dialog_scan;
    }

    @Override
    protected Intent getActionIntent() {
        // The "entry_point" extra marks the launch as coming from this dialog. The intent is built
        // only on the button click, while the fragment is attached.
        return new Intent(getActivity(), SecurityActivity.class).putExtra("entry_point", "InstallDialog");
    }
}
