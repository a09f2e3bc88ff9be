package app.core.common.utils;

import com.meldatra.flower.util.CommonUtils;

/**
 * Lite mode (a backend switch): the destiny tab without functions, banners and filter.
 */
public final class AppModeUtils {
    private AppModeUtils() {
    }

    public static boolean isLiteMode() {
        return CommonUtils.isLiteMode();
    }
}
