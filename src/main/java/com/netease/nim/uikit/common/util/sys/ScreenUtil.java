/*
 * Converts dp and sp to pixels with the app's display metrics and reads the status bar height from
 * the platform resource.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.util.DisplayMetrics;

import com.beltetix.quyouchat.app.AppContextHolder;

/** Screen size and unit conversions of the app's display. */
public final class ScreenUtil {
    /**
     * Read once when the class loads, so later size changes are not reflected.
     */
    public static int screenWidth = metrics().widthPixels;

    private ScreenUtil() {
    }

    private static DisplayMetrics metrics() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncation rounds: 1.5 dp at density 3 gives 4.5 + 0.5, so 5 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
