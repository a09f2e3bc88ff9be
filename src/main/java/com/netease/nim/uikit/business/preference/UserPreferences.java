package com.netease.nim.uikit.business.preference;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.common.utils.SharedPrefs;

/** The chats' settings on this device: voice messages through the earpiece or the speaker. */
public final class UserPreferences {
    private UserPreferences() {
    }

    private static SharedPrefs prefs() {
        return SharedPrefs.of(AppContextHolder.getContext(), "uikit");
    }

    public static boolean isEarPhoneModeEnable() {
        return (Boolean) prefs().get("earphone_mode", false);
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        prefs().put("earphone_mode", enable);
    }
}
