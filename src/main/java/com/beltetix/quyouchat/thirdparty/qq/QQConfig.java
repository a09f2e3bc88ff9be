package com.beltetix.quyouchat.thirdparty.qq;

/** The app's QQ connect id; the app is registered with no QQ app, so QQ sharing is not offered. */
public final class QQConfig {
    private static final String APP_ID = "";

    private QQConfig() {
    }

    public static String getAppId() {
        return APP_ID;
    }
}
