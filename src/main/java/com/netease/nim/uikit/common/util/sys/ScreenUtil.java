package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen size and unit conversion from the display's metrics. */
public final class ScreenUtil {
    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    /** The screen width in pixels. */
    public static final int screenWidth = METRICS.widthPixels;

    private ScreenUtil() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * METRICS.density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dip2px(24);
    }
}
