// Stand-in for the ad SDK wrapper (com.CustomLib.AdSize): ads are not rebuilt, this only lets the app's flows run.
package com.CustomLib;

/** Banner sizes, each with its height in dp. */
public enum AdSize {
    HEIGHT_100DP(100);

    private final int value;

    AdSize(int value) {
        this.value = value;
    }

    /** The banner height in dp. */
    public int getValue() {
        return value;
    }
}
