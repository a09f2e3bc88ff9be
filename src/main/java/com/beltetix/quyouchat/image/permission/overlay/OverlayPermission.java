/*
 * A shared instance answers whether the app may draw over other apps, asking the system settings
 * on each call and giving false for a null context.
 */
package com.beltetix.quyouchat.image.permission.overlay;

import android.content.Context;
import android.provider.Settings;

/** Whether the app may draw over other apps. */
public final class OverlayPermission {
    private static final OverlayPermission INSTANCE = new OverlayPermission();

    private OverlayPermission() {
    }

    public static OverlayPermission getInstance() {
        return INSTANCE;
    }

    public boolean isGranted(Context context) {
        return context != null && Settings.canDrawOverlays(context);
    }
}
