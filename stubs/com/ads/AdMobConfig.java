// Stand-in for the ad SDK wrapper (com.ads.AdMobConfig): ads are not rebuilt, this only lets the app's flows run.
package com.ads;

/** Holds the AdMob unit keys the app sets; nothing reads them, as no ads are loaded. */
public class AdMobConfig {
    private String keyBanner;
    private String keyFull;
    private String keyAdvanced;

    public void setKeyAdMobBanner(String key) {
        keyBanner = key;
    }

    public void setKeyAdMobFull(String key) {
        keyFull = key;
    }

    public void setKeyAdMobAdvanced(String key) {
        keyAdvanced = key;
    }
}
