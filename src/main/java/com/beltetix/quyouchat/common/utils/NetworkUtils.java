package com.beltetix.quyouchat.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beltetix.quyouchat.app.AppContextHolder;

/** The app's shown name and the device's network state. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** The app's label as the launcher shows it. */
    public static String getAppName() {
        Context context = AppContextHolder.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** What titles end with: the app's name. */
    public static String getTitleSuffix() {
        return getAppName();
    }

    /** The active network's type (ConnectivityManager.TYPE_*), -1 when there is none. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static int getNetType(Context context) {
        return getNetworkType(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != -1;
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
