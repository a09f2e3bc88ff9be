package com.beltetix.quyouchat.support.store;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.common.utils.SharedPrefs;

/** The beauty slider values the user set, by beauty type. */
public final class BeautyParamStore {
    private BeautyParamStore() {
    }

    private static SharedPrefs prefs() {
        return SharedPrefs.of(AppContextHolder.getContext(), "beauty_params");
    }

    public static float getValue(int beautyType, float fallback) {
        return ((Number) prefs().get("beauty_" + beautyType, fallback)).floatValue();
    }

    public static void saveValue(int beautyType, float value) {
        prefs().put("beauty_" + beautyType, value);
    }
}
