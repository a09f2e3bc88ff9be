/*
 * Finds the current process name: on Android P and later from Application.getProcessName, before
 * that by matching this process's id in the running-process list, with null when the service or
 * list is missing or no entry matches.
 */
package com.netease.nim.uikit.common.util.sys;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class SystemUtil {
    /** The name of the process this code runs in, or null if it cannot be told. */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
