package com.beltetix.quyouchat.image.debug;

import com.beltetix.quyouchat.common.utils.Logger;

/** Debug traces of what the user saw and did (list exposure, call events). */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void log(String... parts) {
        Logger.getInstance().debug(TAG, String.join(" ", parts));
    }

    public static void logEvent(String event, Object value) {
        Logger.getInstance().debug(TAG, event + ": " + value);
    }

    /** Logs the caller's place. */
    public static void trace() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Logger.getInstance().debug(TAG, caller.toString());
    }
}
