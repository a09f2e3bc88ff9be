/*
 * Wraps one named, private SharedPreferences file. get picks the typed getter from the runtime
 * class of the default value, and put picks the typed setter from the class of the value. Every
 * factory method makes a fresh wrapper, but the platform returns the same preferences for the same
 * name, so all wrappers of one name see the same data.
 */
package com.beltetix.quyouchat.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file read and written by value type: the default passed to get decides
 * the type read (Boolean, Integer, Long, Float, else String).
 */
public class SharedPrefs {
    private final SharedPreferences prefs;

    private SharedPrefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * of, getInstance and get(Context, String) all do the same thing.
     */
    public static SharedPrefs of(Context context, String name) {
        return new SharedPrefs(context, name);
    }

    public static SharedPrefs getInstance(Context context, String name) {
        return new SharedPrefs(context, name);
    }

    public static SharedPrefs get(Context context, String name) {
        return new SharedPrefs(context, name);
    }

    /**
     * For example, get("n", 5) calls getInt while get("n", 5L) calls getLong. A key stored with
     * another type makes the platform getter throw ClassCastException.
     */
    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // Any other default, for example a Double, is read as a string using the default's
        // toString, so a Double default comes back as a String. A null default gives null when the
        // key is absent.
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public Object getValue(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Writes are async through apply, so a read right after put in the same process already sees
     * the new value.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // Putting null deletes the key instead of storing a null value.
            editor.remove(key);
        } else {
            // Any value that is not a Boolean, Integer, Long or Float is stored as its toString
            // text; get then only finds it with a String-type default.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void putValue(String key, Object value) {
        put(key, value);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
