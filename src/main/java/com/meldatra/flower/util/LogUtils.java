/*
 * Sends log lines through android.util.Log. The public methods differ only in the priority they
 * pass to write, which chooses the tag and message from the varargs. showToast additionally hands
 * its text to ToastUtils.
 */
package com.meldatra.flower.util;

import android.util.Log;

import com.meldatra.flower.utils.ToastUtils;

/**
 * Log lines: with one argument the text is logged under the app's tag, with two the first is the
 * tag.
 */
public final class LogUtils {
    private static final String TAG = "flower";

    private LogUtils() {
    }

    private static void write(int priority, Object... parts) {
        // With three or more parts only the first (as tag) and the last (as message) are used;
        // e("Net", "x", "fail") logs "fail" under "Net".
        String tag = parts.length > 1 ? String.valueOf(parts[0]) : TAG;
        // Callers must pass at least one part, since the message index is parts.length - 1.
        Log.println(priority, tag, String.valueOf(parts[parts.length - 1]));
    }

    public static void v(Object... parts) {
        write(Log.VERBOSE, parts);
    }

    public static void d(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void debug(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void log(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void logTag(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void print(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void i(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void info(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void warn(Object... parts) {
        write(Log.WARN, parts);
    }

    public static void e(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void error(Object... parts) {
        write(Log.ERROR, parts);
    }

    /** Logs the text and shows it as a toast. */
    public static void showToast(String text) {
        // A single String becomes a one-element array, so the app tag is used.
        write(Log.INFO, text);
        ToastUtils.getInstance().show(text);
    }
}
