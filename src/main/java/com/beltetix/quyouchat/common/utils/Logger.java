/*
 * Forwards every message to android.util.Log at a fixed level per method: debug, info, verbose,
 * warning or error. Calls without a tag use the single tag "quyouchat". Throwable calls log under
 * the text "error", "exception" or "reported" together with the stack trace. Many methods are
 * plain aliases of one another, and the class keeps no state of its own apart from the shared
 * instance.
 */
package com.beltetix.quyouchat.common.utils;

import android.util.Log;

/** The app's log: messages with or without a tag, and caught throwables. */
public final class Logger {
    private static final String TAG = "quyouchat";
    /**
     * Created eagerly when the class loads; getInstance returns this same object every time.
     */
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void d(String msg) {
        // String.valueOf turns a null message into the text "null", so no Log call is handed a
        // null message; every string method here does the same.
        Log.d(TAG, String.valueOf(msg));
    }

    public void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void logMessage(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void logWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void print(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void logError(Throwable t) {
        Log.e(TAG, "error", t);
    }

    public void e(Throwable t) {
        Log.e(TAG, "error", t);
    }

    public void error(String msg) {
        // Goes through logError, so it ends up as the same Log.e call under the default tag.
        logError(msg);
    }

    public void error(Throwable t) {
        Log.e(TAG, "error", t);
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void exception(Throwable t) {
        Log.e(TAG, "exception", t);
    }

    public void logException(Throwable t) {
        Log.e(TAG, "exception", t);
    }

    public void logThrowable(Throwable t) {
        Log.e(TAG, "exception", t);
    }

    /** A caught fault worth reporting; crash reporting is not part of the app, so it is logged. */
    public void report(Throwable t) {
        // Logged at error level under "reported", so it can be told apart from the other throwable
        // logs.
        Log.e(TAG, "reported", t);
    }
}
