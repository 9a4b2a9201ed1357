// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.util;

/**
 * Whether an item (a sticker category's folder name) has been unlocked: reads the flag stored under that key with
 * {@link PrefUtil#putBoolean}.
 */
public final class UnlockUtil {

    private UnlockUtil() {
    }

    public static boolean isUnlocked(String key, boolean defaultValue) {
        return PrefUtil.getBoolean(key, defaultValue);
    }
}
