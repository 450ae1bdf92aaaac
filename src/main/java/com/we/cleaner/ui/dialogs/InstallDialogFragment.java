package com.we.cleaner.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.we.security.ui.activities.SecurityActivity;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * Offers to scan a newly installed app; closes its activity when dismissed.
 */
public class InstallDialogFragment extends DialogFragment {

    public static InstallDialogFragment newInstance(String appName) {
        InstallDialogFragment fragment = new InstallDialogFragment();
        Bundle args = new Bundle();
        args.putString("app_name", appName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.install_dialog_title, getArguments().getString("app_name")))
                .setMessage(R.string.install_dialog_message)
                .setPositiveButton(R.string.install_dialog_scan, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), SecurityActivity.class);
                        intent.putExtra("entry_point", "InstallDialog");
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.app_dialog_cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
