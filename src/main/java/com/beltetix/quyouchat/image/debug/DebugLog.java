package com.beltetix.quyouchat.image.debug;

import com.beltetix.quyouchat.common.utils.Logger;

/** Debug traces and the screens' usage events, written to the log. */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void log(String msg) {
        Logger.getInstance().debug(TAG, msg);
    }

    public static void log(String event, String value) {
        Logger.getInstance().debug(TAG, event + ": " + value);
    }

    public static void logEvent(String event, String value) {
        log(event, value);
    }

    /** Logs the caller's place. */
    public static void trace() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        log(stack.length > 1 ? stack[1].toString() : "?");
    }
}
