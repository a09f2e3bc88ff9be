package com.beltetix.quyouchat.social.wechat;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.AppContextHolder;

/** The app's id at the WeChat open platform. */
public final class WxConfig {
    private WxConfig() {
    }

    public static String appId() {
        return AppContextHolder.getContext().getString(R.string.wechat_app_id);
    }

    public static String getAppId() {
        return appId();
    }
}
