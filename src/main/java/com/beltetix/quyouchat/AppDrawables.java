package com.beltetix.quyouchat;

/** The app's mipmap resource ids, the same as R.mipmap. */
public final class AppDrawables {
    public static final int ic_launcher = R.mipmap.ic_launcher;
    public static final int push_small_icon = R.mipmap.push_small_icon;
}
