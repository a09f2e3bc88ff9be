/*
 * Sends debug and info messages to the installed IMLog when one exists; otherwise they go to
 * android.util.Log, and only while debugEnabled is true.
 */
package tracking.json;

import android.util.Log;

import com.app.util.IMLog;

/**
 * 日志工具类。
 */
public class LogUtil {
    public static boolean debugEnabled = true;
    public static IMLog logger;

    public static void setLogger(IMLog logger) {
        LogUtil.logger = logger;
        // The logger must not be null, because isDebug is called on it to copy its debug flag.
        debugEnabled = logger.isDebug();
    }

    public static void logDebug(String tag, String info) {
        if (logger != null) {
            logger.logD(tag, info);
        } else {
            if (debugEnabled) {
                Log.d(tag, info);
            }
        }
    }

    public static void logInfo(String tag, String info) {
        if (logger != null) {
            logger.logI(tag, info);
        } else {
            if (debugEnabled) {
                Log.i(tag, info);
            }
        }
    }
}
