package com.meldatra.flower.helper;

import java.io.File;

/**
 * Image file helpers.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The name of the folder holding the file, "" when it has none. */
    public static String getFolderName(String path) {
        File parent = path == null ? null : new File(path).getParentFile();
        return parent == null ? "" : parent.getName();
    }
}
