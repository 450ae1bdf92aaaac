package com.we.cleaner.ui.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * Base of the app's screens, with a main-thread handler for delayed work.
 */
public class BaseActivity extends AppCompatActivity {

    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                // sent after the notification access settings open
                Toast.makeText(BaseActivity.this, getString(R.string.notification_access_hint, getString(R.string.app_name)),
                        Toast.LENGTH_LONG).show();
            }
        }
    };
}
