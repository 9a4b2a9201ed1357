// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.util;

import android.util.Log;

/**
 * Logging through android.util.Log, silent unless debug logging is switched on.
 */
public final class LogUtil {

    private static boolean debug;

    private LogUtil() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** Error-level message. */
    public static void e(String tag, String message) {
        if (debug) {
            Log.e(tag, String.valueOf(message));
        }
    }

    /** Debug-level message. */
    public static void log(String tag, String message) {
        if (debug) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
