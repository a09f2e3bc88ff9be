/*
 * Reads and writes the private SharedPreferences file "flower" through one shared instance, which
 * getInstance and get both return. Writes use apply, which updates memory at once and saves to
 * disk in the background.
 */
package com.meldatra.flower.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldatra.flower.App;

/**
 * The app's key-value store (one SharedPreferences file).
 */
public final class SpUtils {
    private static final SpUtils INSTANCE = new SpUtils();

    private SpUtils() {
    }

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    public static SpUtils get() {
        return INSTANCE;
    }

    /**
     * The file is fetched from the application context on every call, so App's context must exist
     * before first use.
     */
    private static SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("flower", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean fallback) {
        return prefs().getBoolean(key, fallback);
    }

    public int getInt(String key, int fallback) {
        return prefs().getInt(key, fallback);
    }

    public String getString(String key, String fallback) {
        return prefs().getString(key, fallback);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
