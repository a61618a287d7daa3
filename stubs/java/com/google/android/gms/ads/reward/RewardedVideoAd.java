/* Stand-in for Google Mobile Ads (ad service, not served here): only the members the app calls. */
package com.google.android.gms.ads.reward;

/** The app never loads a Google video (its load method is empty), so this one is never loaded. */
public class RewardedVideoAd {

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
