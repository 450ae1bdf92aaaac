/*
 * Runs the virus scan against a set of fake installed packages: one app's file holds the EICAR
 * string and another holds plain text. install() writes the content to a cache file and registers
 * a package whose sourceDir points at it, so the scanner hashes that file. While registered, the
 * test collects the names from StringBean events posted on the default EventBus. The security
 * screen test imports EICAR and install() from here.
 */
package com.we.security.scan;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.we.security.bean.StringBean;
import com.we.security.util.Md5Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VirusDbHelperTest {

    /** The EICAR test file, whose MD5 is the one signature in viruses.db. */
    public static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    /**
     * Names from StringBean events in the order they were posted; cleared between the two scans of
     * the first test.
     */
    private final List<String> posted = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onEvent(StringBean bean) {
        posted.add(bean.getName());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        install("com.example.infected", "Infected", EICAR, 0);
        install("com.example.clean", "Clean", "just an ordinary app", 0);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Installs an app whose file holds the given content. */
    public static void install(String packageName, String label, String content, long installed) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        FileOutputStream out = new FileOutputStream(apk);
        // ISO-8859-1 writes one byte per character, so the file holds exactly the string's
        // characters and its hash matches the stored signature.
        out.write(content.getBytes("ISO-8859-1"));
        out.close();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The installed argument becomes lastUpdateTime, which the security screen test expects to
        // see formatted as a date.
        info.lastUpdateTime = installed;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void scanPostsTheInfectedAppAndStoresVerdicts() throws Exception {
        VirusDbHelper helper = new VirusDbHelper(app);
        helper.scanInstalledApps();
        assertEquals(1, posted.size());
        assertEquals("com.example.infected", posted.get(0));
        assertTrue(helper.getSafePackages().contains("com.example.clean"));
        assertTrue(helper.getPackagesByType(0).contains("com.example.infected"));

        // The second scan reads the stored verdicts: no file is hashed again.
        new File(app.getCacheDir(), "com.example.infected.apk").delete();
        new File(app.getCacheDir(), "com.example.clean.apk").delete();
        posted.clear();
        new VirusDbHelper(app).scanInstalledApps();
        assertEquals(1, posted.size());
        assertEquals("com.example.infected", posted.get(0));
    }

    @Test
    public void hashingLeavesNoFileOpen() throws Exception {
        File apk = new File(app.getCacheDir(), "com.example.clean.apk");
        File fds = new File("/proc/self/fd");
        // Counts this process's open descriptors through the Linux /proc/self/fd listing; 50
        // hashes must add fewer than 10, so a stream left open on each call would fail.
        int open = fds.list().length;
        for (int i = 0; i < 50; i++) {
            Md5Utils.fileMd5(apk.getAbsolutePath());
        }
        assertTrue(fds.list().length < open + 10);
    }
}
