/*
 * Shows the terms screen with two actions: the policy link and Accept, which saves the consent in
 * AppSettings before moving on to MainActivity.
 */
package com.we.security.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.we.cleaner.settings.AppSettings;
import com.we.cleaner.ui.activities.BaseActivity;
import com.we.cleaner.ui.activities.MainActivity;
import com.we.cleaner.ui.activities.PolicyActivity;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * First launch: the terms, a link to the privacy policy, and Accept, which records the consent and
 * opens the main screen.
 */
public class PrivacyConfirmActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_confirm);
        findViewById(R.id.privacy_policy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy opens on top and this activity keeps running, so Back from the policy
                // returns to the terms.
                startActivity(new Intent(PrivacyConfirmActivity.this, PolicyActivity.class));
            }
        });
        findViewById(R.id.privacy_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppSettings(PrivacyConfirmActivity.this).setPrivacyConfirmed(true);
                startActivity(new Intent(PrivacyConfirmActivity.this, MainActivity.class));
                // Finishing removes the terms screen from the back stack, so Back from the main
                // screen does not return here.
                finish();
            }
        });
    }
}
