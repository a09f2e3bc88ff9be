/*
 * start records a base time on the elapsed-realtime clock; each later phase logs the ms since it,
 * marked when signed out.
 */
package com.beltetix.quyouchat.image.startup;

import android.os.SystemClock;

import com.beltetix.quyouchat.common.utils.Logger;

/** Times the cold start: from the Application to the start screen, its config and its ad. */
public final class AppStartupHelper {
    /**
     * Stays 0 if start was never called, so phases then log the time since boot.
     */
    private static long startAt;
    private static boolean loggedIn;

    private AppStartupHelper() {
    }

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public static void start() {
        startAt = SystemClock.elapsedRealtime();
    }

    public static void onCreateStart() {
        mark("start screen created");
    }

    public static void onCreateEnd() {
        mark("start screen ready");
    }

    public static void onConfigLoaded() {
        mark("init config loaded");
    }

    public static void onAdReady() {
        mark("splash ad shown");
    }

    private static void mark(String phase) {
        Logger.getInstance().info("AppStartup", phase + " after " + (SystemClock.elapsedRealtime() - startAt)
                + " ms" + (loggedIn ? "" : " (signed out)"));
    }
}
