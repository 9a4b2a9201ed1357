// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Resource look-ups.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    /** The colour of a colour resource, as ARGB. */
    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
