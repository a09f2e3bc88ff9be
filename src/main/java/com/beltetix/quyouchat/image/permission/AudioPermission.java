/*
 * Reports whether RECORD_AUDIO is granted to the app, checked against the given context at each
 * call.
 */
package com.beltetix.quyouchat.image.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class AudioPermission {
    private AudioPermission() {
    }

    public static boolean isGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
