/*
 * Static helpers that read and write single values in the default SharedPreferences of the given
 * Context. Each call looks the store up again through prefs. Each write changes one key and
 * finishes with apply, which updates the in-memory copy at once and writes to disk in the
 * background.
 */
package me.justin.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default SharedPreferences.
 */
public class PreferencesUtils {

    /**
     * Private, so the class is used only through its static methods.
     */
    private PreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putString(Context context, String key, String value) {
        // apply returns before the disk write finishes, but a read made right after this call
        // already sees the new value from memory.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        // SharedPreferences throws ClassCastException here if the key holds a value that is not a
        // String.
        return prefs(context).getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Same as {@link #remove(Context, String)}; callers use both names.
     */
    public static void removeKey(Context context, String key) {
        remove(context, key);
    }
}
