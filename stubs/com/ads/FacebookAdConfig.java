// Stand-in for the ad SDK wrapper (com.ads.FacebookAdConfig): ads are not rebuilt, this only lets the app's flows run.
package com.ads;

/** Holds the Facebook placement ids the app sets; nothing reads them, as no ads are loaded. */
public class FacebookAdConfig {
    private String keyBanner;
    private String keyFull;
    private String keyAdvanced;

    public void setKeyFacebookBanner(String key) {
        keyBanner = key;
    }

    public void setKeyFacebookFull(String key) {
        keyFull = key;
    }

    public void setKeyFacebookAdvanced(String key) {
        keyAdvanced = key;
    }
}
