package com.we.cleaner.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.we.cleaner.ui.dialogs.InstallDialogFragment;
import com.we.cleaner.ui.dialogs.UninstallDialogFragment;

/**
 * App安装卸载弹窗 Activity
 */
public class DialogTemplateActivity extends BaseActivity {
    DialogFragment dialogFragment;
    String dialogType;
    String appName;

    private void showInstallDialog() {
        // A dialog fragment is not shown on an activity that is finishing, nor shown twice.
        FragmentManager fm = getSupportFragmentManager();
        if (!isFinishing() && fm.findFragmentByTag("dialog_install") == null) {
            dialogFragment = InstallDialogFragment.newInstance(appName);
            dialogFragment.show(fm, "dialog_install");
        }
    }

    private void showUninstallDialog() {
        FragmentManager fm = getSupportFragmentManager();
        if (!isFinishing() && fm.findFragmentByTag("dialog_uninstall") == null) {
            dialogFragment = UninstallDialogFragment.newInstance(appName);
            dialogFragment.show(fm, "dialog_uninstall");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // If an extra is absent, the field stays null and onResume shows no dialog.
            dialogType = intent.getStringExtra("extra_dialog_type");
            appName = intent.getStringExtra("extra_app_name");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume; a dialog already shown under its tag stays the only one. An
        // unknown type shows nothing.
        if ("dialog_type_install".equals(dialogType)) {
            showInstallDialog();
        } else if ("dialog_type_uninstall".equals(dialogType)) {
            showUninstallDialog();
        }
    }
}
