/*
 * Checks junk scanning and cleaning over real files in Robolectric's external storage directory.
 * setUp writes three junk files and one file that is not junk, opens the screen, and waits until
 * the scan result fragment is there. The first test unticks one row and expects only the ticked
 * files to be deleted. The second test unticks every row and expects the button to be disabled.
 * Because scanning and deleting run off the main thread, the waits use real sleeps between looper
 * idles.
 */
package com.we.cleaner.ui.activities;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import we.security.antivirus.clean.boost.master.free.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanJunkActivityTest {

    private File root, tmp, log, keep, otherCache;
    private CleanJunkActivity activity;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        // The junk totals 1000 + 3000 + 2000 = 6000 B, and 6000 / 1024 ≈ 5.86, which shows as "5.9
        // KB". keep.txt, at 500 B, is not expected in the list.
        tmp = write(new File(root, "a.tmp"), 1000);
        log = write(new File(root, "Download/b.log"), 3000);
        keep = write(new File(root, "keep.txt"), 500);
        otherCache = write(new File(root, "Android/data/other.app/cache/x.dat"), 2000);
        activity = Robolectric.buildActivity(CleanJunkActivity.class).setup().get();
        waitFor("ScanningJunkResultFragment");
    }

    @Test
    public void scanUntickAndCleanJustTheTicked() throws Exception {
        TextView button = (TextView) activity.findViewById(R.id.do_junk_clean);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Clean Junk 5.9 KB", button.getText().toString());
        // A size below 1024 B stays in bytes. 3000 / 1024 ≈ 2.93 gives "2.9 KB", and 2000 / 1024 ≈
        // 1.95 gives "2.0 KB".
        assertEquals("1000 B", size(row("a.tmp")));
        assertEquals("2.9 KB", size(row("b.log")));
        assertEquals("2.0 KB", size(row("other.app")));
        assertEquals(null, row("keep.txt"));

        // Every row starts ticked, so this click unticks b.log. The rest is 1000 + 2000 = 3000 B,
        // which shows as "2.9 KB".
        check(row("b.log")).performClick();
        assertEquals("Clean Junk 2.9 KB", button.getText().toString());

        button.performClick();
        assertEquals(View.GONE, button.getVisibility());
        waitFor("CleanFragment");
        TextView result = (TextView) activity.findViewById(R.id.junk_clean_result);
        // Deletion runs off the main thread, so this polls for up to 500 × 10 ms = 5 s and idles
        // the looper each time so that posted text updates land.
        for (int i = 0; i < 500 && !result.getText().toString().endsWith("freed"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2.9 KB freed", result.getText().toString());
        assertFalse(tmp.exists());
        assertFalse(otherCache.exists());
        // Only the file inside the other app's cache is deleted. Its cache directory stays.
        assertTrue(otherCache.getParentFile().exists());
        // b.log was unticked, so it survives the clean.
        assertTrue(log.exists());
        assertTrue(keep.exists());
        ViewGroup ad = (ViewGroup) activity.findViewById(R.id.junk_ad_container);
        assertEquals(1, ad.getChildCount());
    }

    @Test
    public void nothingTickedDisablesTheButton() {
        TextView button = (TextView) activity.findViewById(R.id.do_junk_clean);
        assertTrue(button.isEnabled());
        check(row("a.tmp")).performClick();
        check(row("b.log")).performClick();
        assertTrue(button.isEnabled());
        // Unticking the third and last ticked row is what disables the button. The total falls to
        // "0 B".
        check(row("other.app")).performClick();
        assertFalse(button.isEnabled());
        assertEquals("Clean Junk 0 B", button.getText().toString());
    }

    private void waitFor(String tag) throws InterruptedException {
        // This polls for up to 5 s and returns quietly even if the tag never appears, so a missing
        // fragment shows up as a later assertion failure. The final idle runs whatever was posted
        // once the fragment was added.
        for (int i = 0; i < 500 && activity.getSupportFragmentManager().findFragmentByTag(tag) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(String name) {
        // Only rows the RecyclerView has laid out as children are searched, so a name that is not
        // listed yields null. The keep.txt assertion relies on that.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.content_container)
                .findViewById(R.id.junk_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row is matched by its checkbox text, which is a file name or, for the cache entry,
            // the app directory name "other.app".
            if (name.equals(check(list.getChildAt(i)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static CheckBox check(View row) {
        return (CheckBox) row.findViewById(R.id.junk_check);
    }

    private static String size(View row) {
        return ((TextView) row.findViewById(R.id.junk_size)).getText().toString();
    }

    private static File write(File file, int size) throws Exception {
        // Parent directories are created first, and the file is filled with the given number of
        // zero bytes.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }
}
