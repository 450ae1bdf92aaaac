package android.app;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.IBinder;

/**
 * Compile-time view of Service as the public SDK shows it, without the hidden
 * setForeground(boolean) that android-all carries and that MService's static one would clash
 * with. Used only to compile MService (see pom.xml); never packaged.
 */
public abstract class Service extends ContextWrapper {

    public Service() {
        super(null);
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public abstract IBinder onBind(Intent intent);
}
