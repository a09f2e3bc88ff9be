package app.shared.core.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * Draws a screen under a transparent status bar.
 */
public final class ImmersiveUtils {
    private ImmersiveUtils() {
    }

    public static boolean isSupported(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** color: the status bar's colour, null for transparent. */
    public static void apply(View content, Integer color) {
        content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (content.getContext() instanceof Activity) {
            ((Activity) content.getContext()).getWindow().setStatusBarColor(color == null ? Color.TRANSPARENT : color);
        }
    }
}
