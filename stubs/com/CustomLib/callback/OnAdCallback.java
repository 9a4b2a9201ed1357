// Stand-in for the ad SDK wrapper (com.CustomLib.callback.OnAdCallback): ads are not rebuilt, this only lets the app's flows run.
package com.CustomLib.callback;

/** Told how an interstitial went; onFinished is where the app's flow goes on. */
public interface OnAdCallback {
    void onFinished();

    void onShown();

    void onFailed();
}
