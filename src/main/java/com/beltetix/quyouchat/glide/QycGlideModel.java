/*
 * Declares the app's Glide module and gives a static helper that clears Glide's in-memory cache.
 */
package com.beltetix.quyouchat.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

public class QycGlideModel extends com.bumptech.glide.module.AppGlideModule {

    public static void clearGlideMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
