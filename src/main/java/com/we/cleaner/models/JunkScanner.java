/*
 * scan rebuilds the shared item list in order: the app's own internal and external cache dirs,
 * each Android/data/<package>/cache dir on external storage, then a recursive walk of external
 * storage for leftover files. Each hit is added under the instance lock and passed to the listener
 * as soon as it is found. Callers can flip an item's selected flag, read getSelectedSize, and call
 * clean, which deletes the selected items and drops them from the list. scanCompleted is false
 * from the start of a scan until its end.
 */
package com.we.cleaner.models;

import android.content.Context;
import android.os.Environment;

import com.we.utils.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Finds junk: the app caches the app can reach (its own, and other apps' Android/data/x/cache on
 * external storage) and leftover .tmp, .log and .apk files on external storage.
 */
public class JunkScanner {

    private static final String TAG = "JunkScanner";
    /**
     * Matched against the lower-cased file name, so "Debug.LOG" counts as a leftover.
     */
    private static final String[] LEFTOVER_ENDINGS = {".tmp", ".log", ".apk"};

    public static class ScanFinishedEvent {
    }

    public static class JunkItem {
        public final String name;
        public final File file;
        /** A cache dir: cleaning empties it and keeps the dir. */
        public final boolean cache;
        public final long size;
        /**
         * Starts selected; volatile, so a change made on one thread is seen by clean or
         * getSelectedSize running on another.
         */
        public volatile boolean selected = true;

        JunkItem(String name, File file, boolean cache, long size) {
            this.name = name;
            this.file = file;
            this.cache = cache;
            this.size = size;
        }
    }

    public interface ScanListener {
        void onItemFound(JunkItem item);
    }

    /**
     * Created lazily inside the synchronized getInstance.
     */
    private static JunkScanner instance;

    private final List<JunkItem> items = new ArrayList<>();
    private volatile boolean scanCompleted;

    public static synchronized JunkScanner getInstance() {
        if (instance == null) {
            instance = new JunkScanner();
        }
        return instance;
    }

    /** Runs on a worker thread; the listener is called there too. */
    public void scan(Context context, ScanListener listener) {
        // Reset before anything else, so isScanCompleted reads false for the whole run.
        scanCompleted = false;
        synchronized (this) {
            items.clear();
        }
        // Holds the absolute paths of cache dirs already seen. When the app's external cache is
        // the same path as its Android/data entry, it is listed once, and the leftover walk skips
        // every cache dir.
        Set<String> taken = new HashSet<>();
        addCache(context.getPackageName(), context.getCacheDir(), taken, listener);
        addCache(context.getPackageName(), context.getExternalCacheDir(), taken, listener);
        File root = Environment.getExternalStorageDirectory();
        File[] apps = new File(root, "Android/data").listFiles();
        if (apps != null) {
            for (File app : apps) {
                addCache(app.getName(), new File(app, "cache"), taken, listener);
            }
        }
        findLeftovers(root, taken, listener);
        scanCompleted = true;
        Logger.debug(TAG, "scan done, " + items.size() + " items");
    }

    private void addCache(String name, File dir, Set<String> taken, ScanListener listener) {
        // A null dir (no external storage), an unreadable dir or a path seen before is skipped;
        // taken.add returns false for a duplicate. An empty cache is still recorded, so the
        // leftover walk skips it too.
        if (dir == null || !dir.canRead() || !taken.add(dir.getAbsolutePath())) {
            return;
        }
        long size = sizeOf(dir);
        // Empty caches are not listed.
        if (size > 0) {
            add(new JunkItem(name, dir, true, size), listener);
        }
    }

    private void findLeftovers(File dir, Set<String> taken, ScanListener listener) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Files inside a cache dir are already counted in its item, so they are not listed
                // again as leftovers.
                if (!taken.contains(f.getAbsolutePath())) {
                    findLeftovers(f, taken, listener);
                }
            } else if (isLeftover(f.getName())) {
                // A leftover item's size is the file length at scan time.
                add(new JunkItem(f.getName(), f, false, f.length()), listener);
            }
        }
    }

    private static boolean isLeftover(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String ending : LEFTOVER_ENDINGS) {
            if (lower.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    private void add(JunkItem item, ScanListener listener) {
        synchronized (this) {
            items.add(item);
        }
        if (listener != null) {
            listener.onItemFound(item);
        }
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles returns null for a plain file or an unreadable dir; a file then counts its
            // length and anything else counts 0.
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            // Example: a dir holding a.tmp of 100 bytes and sub/ holding b of 50 bytes sums to
            // 150.
            size += sizeOf(child);
        }
        return size;
    }

    /** Deletes what a file or dir holds; returns the bytes freed. */
    private static long delete(File file, boolean self) {
        // Children are deleted first so that the dir is empty when its own delete is tried. Bytes
        // are counted only for files whose delete succeeded, and dirs add 0. Example: files of 10
        // and 20 bytes where the second fails give 10.
        long freed = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                freed += delete(child, true);
            }
        }
        if (self) {
            long length = file.isFile() ? file.length() : 0;
            if (file.delete()) {
                freed += length;
            }
        }
        return freed;
    }

    public synchronized List<JunkItem> getItems() {
        // A copy, so callers can iterate it while a scan or clean changes the list.
        return new ArrayList<>(items);
    }

    public synchronized long getSelectedSize() {
        long size = 0;
        for (JunkItem item : items) {
            if (item.selected) {
                size += item.size;
            }
        }
        return size;
    }

    public boolean isScanCompleted() {
        return scanCompleted;
    }

    /** Deletes the selected items and drops them from the list; runs on a worker thread. */
    public long clean() {
        long freed = 0;
        // Iterates a snapshot, so removing from items inside the loop does not disturb the
        // iteration.
        for (JunkItem item : getItems()) {
            if (item.selected) {
                // A cache item passes self as false, so its dir is emptied but kept; a leftover
                // file is deleted itself.
                freed += delete(item.file, !item.cache);
                synchronized (this) {
                    items.remove(item);
                }
            }
        }
        Logger.debug(TAG, "cleaned " + freed + " bytes");
        return freed;
    }
}
