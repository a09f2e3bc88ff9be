package com.meldatra.flower.helper;

import android.app.ActivityManager;
import android.content.Context;

/**
 * What the device can do.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Eight cores or more, or a heap of 256 MB or more per app. */
    public static boolean isHighPerformance(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return Runtime.getRuntime().availableProcessors() >= 8 || (manager != null && manager.getMemoryClass() >= 256);
    }
}
