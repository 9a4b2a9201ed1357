// Stand-in for the ad SDK wrapper (com.admob.AnalyticsManager): ads are not rebuilt, this only lets the app's flows run.
package com.admob;

/** Keeps the analytics switch; no events are sent anywhere. */
public class AnalyticsManager {
    private static AnalyticsManager instance;
    private boolean enabled;

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
