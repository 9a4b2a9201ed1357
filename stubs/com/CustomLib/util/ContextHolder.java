// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.util;

import android.content.Context;

/**
 * Holds the application context for the helpers that are called without one (preferences,
 * screen metrics).
 */
public final class ContextHolder {

    private static Context appContext;

    private ContextHolder() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * @throws IllegalStateException when {@link #init} has not been called
     */
    public static Context get() {
        if (appContext == null) {
            throw new IllegalStateException("ContextHolder.init was not called");
        }
        return appContext;
    }

    static boolean isInitialized() {
        return appContext != null;
    }
}
