package com.meldatra.flower.utils;

/**
 * The answer to a request for runtime permissions.
 */
public interface PermissionCallback {
    void onGranted();

    default void onDenied() {
    }

    /** Denied with "don't ask again": only the system settings can grant it now. */
    default void onPermanentlyDenied() {
    }
}
