package com.beltetix.quyouchat.glide;

import android.content.ComponentCallbacks2;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.bumptech.glide.Glide;

/** The image memory cache: an eighth of the heap, emptied when the system runs short. */
public final class ImageCacheManager {
    public static final int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);

    private ImageCacheManager() {
    }

    public static void clearMemory() {
        Glide.get(AppContextHolder.getContext()).clearMemory();
    }

    public static void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clearMemory();
        }
    }
}
