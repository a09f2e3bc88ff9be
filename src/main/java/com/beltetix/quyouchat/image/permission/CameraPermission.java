/*
 * Reports whether the CAMERA permission is granted, checked against the given context at each
 * call.
 */
package com.beltetix.quyouchat.image.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class CameraPermission {
    private CameraPermission() {
    }

    public static boolean isGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
