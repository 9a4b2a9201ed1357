// Stand-in for the ad SDK wrapper (com.ads.video.RewardListener): ads are not rebuilt, this only lets the app's flows run.
package com.ads.video;

import com.videoads.VideoAdHelper;

/** The reward callback under the name TabSticker uses. */
public interface RewardListener extends VideoAdHelper.RewardCallback {
}
