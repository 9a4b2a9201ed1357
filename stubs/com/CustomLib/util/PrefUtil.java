// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Booleans in the default shared preferences of the context given to {@link ContextHolder#init}.
 */
public final class PrefUtil {

    private PrefUtil() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ContextHolder.get());
    }
}
