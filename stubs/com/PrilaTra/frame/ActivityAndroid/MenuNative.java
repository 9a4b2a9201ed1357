// Stand-in for the ad SDK wrapper's native ad on the menu: ads are not rebuilt, this only lets the app's flows run.
package com.PrilaTra.frame.ActivityAndroid;

import android.app.Activity;
import android.util.Log;

/** The menu's native ad, without ads. */
public final class MenuNative {
    private MenuNative() {
    }

    /** Shows no native ad; it only logs that ads are stand-ins here. */
    public static void init(Activity activity) {
        Log.d("MenuNative", "no native ad is shown");
    }
}
