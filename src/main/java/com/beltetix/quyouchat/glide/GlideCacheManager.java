package com.beltetix.quyouchat.glide;

import android.os.Environment;

/** Whether the image disk cache can be cleared now: its storage is mounted and writable. */
public final class GlideCacheManager {
    private static final GlideCacheManager INSTANCE = new GlideCacheManager();

    private GlideCacheManager() {
    }

    public static GlideCacheManager getInstance() {
        return INSTANCE;
    }

    public boolean isCacheReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public boolean isCacheAllowed() {
        return !Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
    }
}
