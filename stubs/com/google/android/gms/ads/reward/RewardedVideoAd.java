// Stand-in for Admob's rewarded video ad (the real SDK is not served here): loadAd loads at once,
// and show plays a loaded ad through to its reward and close, with no network.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    /** The reward that each shown video gives. */
    public static RewardItem reward = new RewardItem("coins", 10);

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Calls every listener step at once in this stub, whereas Admob reports them as the video
     * plays.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(reward);
        listener.onRewardedVideoAdClosed();
    }
}
