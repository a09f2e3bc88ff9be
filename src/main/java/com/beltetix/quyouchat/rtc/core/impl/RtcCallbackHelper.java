package com.beltetix.quyouchat.rtc.core.impl;

/** A callback takes events while it has a handler for them. */
public final class RtcCallbackHelper {
    private RtcCallbackHelper() {
    }

    public static boolean isEventHandlingEnabled(RtcCallback callback) {
        return callback.getEventHandler() != null;
    }

    public static boolean isEnabled(RtcCallback callback) {
        return isEventHandlingEnabled(callback);
    }
}
