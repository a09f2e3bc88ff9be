package com.beltetix.quyouchat.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

public class QycGlideModel extends com.bumptech.glide.o.a_2 {

    public static void clearGlideMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
