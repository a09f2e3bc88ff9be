/*
 * Sums and empties the app's internal cache folder and, when one is available, its external cache
 * folder, walking each tree recursively. The folders themselves are kept.
 */
package com.beltetix.quyouchat.image;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** The app's cache folders (internal and external): their size and clearing them. */
public final class CacheManager {
    private CacheManager() {
    }

    /** The total size of the cache folders, e.g. "1.5MB". */
    public static String getSize(Context context) {
        long size = 0;
        for (File dir : dirs(context)) {
            size += size(dir);
        }
        // The steps are binary: 1536 bytes gives "1.5KB" and 1572864 gives "1.5MB". Below 1024 the
        // whole byte count is shown.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    /** Deletes everything inside the cache folders. */
    public static void clear(Context context) {
        for (File dir : dirs(context)) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    delete(f);
                }
            }
        }
    }

    private static File[] dirs(Context context) {
        File external = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and then only the
        // internal folder is used.
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }

    private static long size(File f) {
        File[] files = f.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file, so that case counts the entry's own length.
            return f.length();
        }
        long size = 0;
        for (File child : files) {
            size += size(child);
        }
        return size;
    }

    private static void delete(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        // Children are deleted first because a folder can only be removed once it is empty.
        f.delete();
    }
}
