package com.PrilaTra.frame.Other;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read once an activity exists. Views size themselves as percentages of
 * these values.
 */
public class ScreenMetrics {

    public static int screenWidth;
    public static int screenHeight;

    public static void init(Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }
}
