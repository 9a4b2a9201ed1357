// Stand-in for the ad SDK wrapper (com.CustomLib.listener.FullAdListener): ads are not rebuilt, this only lets the app's flows run.
package com.CustomLib.listener;

/** Told how a full-screen ad went; onAdClosed is where the app's flow goes on. */
public interface FullAdListener {
    void onAdClosed();

    void onAdFailed();

    void onAdOpened();
}
