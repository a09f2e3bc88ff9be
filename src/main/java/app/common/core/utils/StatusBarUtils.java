package app.common.core.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * The status bar of a screen.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** A white status bar with dark icons. */
    public static void setLightStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** color: the status bar's colour, null for transparent. */
    public static void setStatusBar(Activity activity, Integer color) {
        activity.getWindow().setStatusBarColor(color == null ? Color.TRANSPARENT : color);
    }
}
