package app.common.core.utils;

import android.app.Activity;
import android.graphics.Color;

/**
 * The status bar's colour.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** color: the status bar's colour, null for transparent. */
    public static void setStatusBar(Activity activity, Integer color) {
        activity.getWindow().setStatusBarColor(color == null ? Color.TRANSPARENT : color);
    }
}
