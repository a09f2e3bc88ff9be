package com.beltetix.quyouchat.util;

import com.beltetix.quyouchat.app.AppContextHolder;

import java.io.File;

/** Files for images being edited, in the app's cache. */
public final class TempFiles {
    private TempFiles() {
    }

    public static File createImageFile() {
        File dir = new File(AppContextHolder.getContext().getCacheDir(), "images");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
