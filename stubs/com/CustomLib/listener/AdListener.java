// Stand-in for the ad SDK wrapper (com.CustomLib.listener.AdListener): ads are not rebuilt, this only lets the app's flows run.
package com.CustomLib.listener;

/** Told how a banner request went. */
public interface AdListener {
    void onAdRequested();

    void onAdFailed();

    void onAdShown();
}
