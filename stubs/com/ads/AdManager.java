// Stand-in for the ad SDK wrapper (com.ads.AdManager): ads are not rebuilt, this only lets the app's flows run.
package com.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.CustomLib.AdSize;
import com.CustomLib.callback.OnAdCallback;
import com.CustomLib.listener.AdListener;
import com.CustomLib.listener.FullAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's ad entry point, without ads: banners show nothing (the listener form reports a failed
 * request), and a full-screen ad or interstitial that is asked for closes at once, so the flow
 * waiting on it goes on. The settings the app makes are kept.
 */
public class AdManager {
    private static AdManager instance;

    private boolean testMode;
    private boolean adsEnabled;
    private boolean bannerEnabled;
    private boolean nativeEnabled;
    private boolean fullEnabled;
    /** Set only by a test's own call: full-screen ads fail instead of closing. */
    private boolean fullAdFailing;
    private boolean showFullOnExit;
    private AdSettings adSettings;
    private Activity activity;
    private AdListener adListener;
    /** Banner listeners by the tag or id they were registered under. */
    private final Map<String, AdListener> listeners = new HashMap<String, AdListener>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Drops the instance, so the next getInstance starts with default settings. */
    public static synchronized void reset() {
        instance = null;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public void setAdSettings(AdSettings adSettings) {
        this.adSettings = adSettings;
    }

    public void setBannerEnabled(boolean enabled) {
        bannerEnabled = enabled;
    }

    public void setNativeEnabled(boolean enabled) {
        nativeEnabled = enabled;
    }

    public void setFullEnabled(boolean enabled) {
        fullEnabled = enabled;
    }

    /** Nothing to load. */
    public void loadAds() {
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /** Shows nothing: the container is left as it is. */
    public void loadBanner(Activity activity, ViewGroup container, String tag) {
    }

    /** Shows nothing; the listener hears the request and then its failure. */
    public void loadBanner(Activity activity, ViewGroup container, AdSize size, AdListener listener,
                           String tag) {
        if (listener == null) {
            return;
        }
        listeners.put(tag, listener);
        adListener = listener;
        listener.onAdRequested();
        listener.onAdFailed();
    }

    /** No ad is shown: the listener is told at once that it closed (or failed, see setFullAdFailing). */
    public void showFullAd(FullAdListener listener) {
        if (listener == null) {
            return;
        }
        if (fullAdFailing) {
            listener.onAdFailed();
        } else {
            listener.onAdClosed();
        }
    }

    /** For a test's own call: makes each full-screen ad report a failure. */
    public void setFullAdFailing(boolean failing) {
        fullAdFailing = failing;
    }

    /** For a test's own call: asks for a full-screen ad before the exit popup. */
    public void setShowFullOnExit(boolean show) {
        showFullOnExit = show;
    }

    /** No ad is shown: the callback is told at once that it finished. */
    public void showInterstitial(OnAdCallback callback) {
        if (callback != null) {
            callback.onFinished();
        }
    }

    public boolean isShowFullOnExit() {
        return showFullOnExit;
    }

    public void removeListener(String id) {
        if (listeners.remove(id) == adListener) {
            adListener = null;
        }
    }

    /** Forgets the banner registered under the tag. */
    public void destroyAd(String tag) {
        removeListener(tag);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }
}
