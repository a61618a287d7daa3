/* Stand-in for Google Mobile Ads (ad service, not served here): only the members the app calls. */
package com.google.android.gms.ads.reward;

/** The app never loads a Google video (its load method is empty), so this one is never loaded. */
public class RewardedVideoAd {

    /** Nothing is ever loaded, so the listener is never called. */
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
