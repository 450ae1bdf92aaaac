/*
 * Template for the feature screens shown after the splash. A subclass gives the title and text
 * string resources and the action for turnOn. This class fills the guide layout and wires both
 * buttons. Either button ends the guide by starting MainActivity and finishing itself.
 */
package com.we.cleaner.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * A feature offered once after the splash: Turn on switches it on, and either button goes on to
 * the main screen.
 */
public abstract class GuideActivity extends BaseActivity {

    protected abstract int getTitleRes();

    protected abstract int getTextRes();

    /** Switches the feature on. */
    protected abstract void turnOn();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ((TextView) findViewById(R.id.guide_title)).setText(getTitleRes());
        ((TextView) findViewById(R.id.guide_text)).setText(getTextRes());
        findViewById(R.id.guide_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // turnOn runs before openMain, so the setting is saved before the guide closes.
                turnOn();
                openMain();
            }
        });
        findViewById(R.id.guide_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMain();
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing drops the guide from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
