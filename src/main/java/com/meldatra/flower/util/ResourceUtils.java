package com.meldatra.flower.util;

import com.meldatra.flower.App;

/**
 * Colors and strings of the app's resources, read without a Context at hand.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getColor(int colorRes) {
        return App.getAppContext().getResources().getColor(colorRes, null);
    }

    public static String getString(int stringRes) {
        return App.getAppContext().getString(stringRes);
    }
}
