/*
 * Builds an alert dialog whose title, message and action label come from the subclass's string
 * resources, with the title formatted around the app name kept in the fragment arguments.
 * Subclasses store the name through setAppName before the dialog is created, because
 * onCreateDialog reads it back from the arguments. The positive button starts the subclass's
 * intent and the negative one only closes the dialog. Any dismissal, from either button or
 * otherwise, finishes the hosting activity.
 */
package com.we.cleaner.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * A prompt about an app that was installed or removed, with an action that opens a screen;
 * closes its activity when dismissed.
 */
public abstract class AppDialogFragment extends DialogFragment {

    protected abstract int getTitleRes();

    protected abstract int getMessageRes();

    protected abstract int getActionRes();

    /** The screen the action opens. */
    protected abstract Intent getActionIntent();

    /**
     * Replaces any earlier arguments with a bundle holding only the name. It must run before the
     * fragment is attached and its dialog built.
     */
    protected void setAppName(String appName) {
        Bundle args = new Bundle();
        args.putString("app_name", appName);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title resource acts as a format string, and the stored app name fills its argument.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(getTitleRes(), getArguments().getString("app_name")))
                .setMessage(getMessageRes())
                .setPositiveButton(getActionRes(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(getActionIntent());
                    }
                })
                .setNegativeButton(R.string.app_dialog_cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The activity is read after super.onDismiss and checked for null, since the fragment may
        // already be detached when the dismissal arrives.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
