/*
 * Sorts the active connection into one of three codes. No connection, or a connection that is not
 * connected, counts as NONE; Wi-Fi counts as WIFI; every other type counts as MOBILE.
 */
package com.beltetix.quyouchat.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The kind of network the device is on, as the network listeners take it. */
public final class NetworkTypeUtil {
    /**
     * The three codes differ from each other, so callers compare against these constants.
     */
    public static final int NONE = 997;
    public static final int WIFI = 998;
    public static final int MOBILE = 999;

    private NetworkTypeUtil() {
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Ethernet, VPN and other non-Wi-Fi types all come out as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
