// Stand-in for the ad SDK wrapper (com.ads.AdSettings): ads are not rebuilt, this only lets the app's flows run.
package com.ads;

/** The two networks' configurations, handed to AdManager.setAdSettings. */
public class AdSettings {
    private final AdMobConfig adMobConfig;
    private final FacebookAdConfig facebookConfig;

    public AdSettings(AdMobConfig adMobConfig, FacebookAdConfig facebookConfig) {
        this.adMobConfig = adMobConfig;
        this.facebookConfig = facebookConfig;
    }
}
