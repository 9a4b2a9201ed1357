// Stand-in for the ad SDK wrapper (com.admob.AdMobInitializer): ads are not rebuilt, this only lets the app's flows run.
package com.admob;

import android.content.Context;

/** Would start the ad SDK; the stand-in has nothing to start. */
public final class AdMobInitializer {
    private AdMobInitializer() {
    }

    /** Does nothing: no ad SDK is present. */
    public static void initialize(Context context, String appId) {
    }
}
