package com.beltetix.quyouchat.util;

import com.beltetix.quyouchat.app.AppContextHolder;

/** dp to px with the app's display density. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * AppContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
