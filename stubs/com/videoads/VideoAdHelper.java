// Stand-in for the ad SDK wrapper (com.videoads.VideoAdHelper): ads are not rebuilt, this only lets the app's flows run.
package com.videoads;

import android.app.Activity;

/**
 * A rewarded video that never loads or rewards by itself. Tests drive it with deliverLoad and
 * deliverReward; the app never calls those.
 */
public class VideoAdHelper {

    /** Told what happens to the video. */
    public interface Listener {
        void onLoaded();

        void onOpened();

        void onStarted();

        void onClosed();

        void onRewarded();

        void onLeftApplication();

        void onFailedToLoad();
    }

    /** Told when the viewer has earned the reward. */
    public interface RewardCallback {
        void onRewarded();
    }

    public Listener listener;
    private final Activity activity;
    private final String unitId;
    private boolean loaded;
    private boolean shown;
    private RewardCallback rewardCallback;

    public VideoAdHelper(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the video when one is loaded; the callback hears of a reward later, if any. */
    public void show(RewardCallback callback) {
        rewardCallback = callback;
        if (!loaded) {
            return;
        }
        loaded = false;
        shown = true;
        if (listener != null) {
            listener.onOpened();
            listener.onStarted();
        }
    }

    /** For tests: marks a video as loaded and tells the listener. */
    public void deliverLoad() {
        loaded = true;
        if (listener != null) {
            listener.onLoaded();
        }
    }

    /**
     * For tests: the shown video rewards its viewer. The callback given to show and the listener
     * hear of it, once per showing;
     * nothing happens when no video is being shown.
     */
    public void deliverReward() {
        if (!shown) {
            return;
        }
        shown = false;
        if (rewardCallback != null) {
            rewardCallback.onRewarded();
        }
        if (listener != null) {
            listener.onRewarded();
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        loaded = false;
        shown = false;
        rewardCallback = null;
        listener = null;
    }
}
