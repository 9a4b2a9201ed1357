// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and density.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Display metrics of the application context, or of the system when none was given. */
    public static DisplayMetrics getDisplayMetrics() {
        Resources resources = ContextHolder.isInitialized()
                ? ContextHolder.get().getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }
}
