/*
 * Five constants hold the display's width and height in px, read from the app context when the
 * class loads.
 */
package com.beltetix.quyouchat.image;

import android.util.DisplayMetrics;

import com.beltetix.quyouchat.app.AppContextHolder;

/** The display's size in px, read once. */
public final class ScreenSize {
    /**
     * The app context must be set before first use; later rotation does not change these values.
     */
    private static final DisplayMetrics METRICS = AppContextHolder.getContext().getResources().getDisplayMetrics();
    public static final int width = METRICS.widthPixels;
    public static final int height = METRICS.heightPixels;
    public static final int screenWidth = width;
    public static final int screenHeight = height;
    public static final int WIDTH = width;

    private ScreenSize() {
    }
}
