/* Stand-in for Google Mobile Ads (ad service, not served here): only the members the app calls. */
package com.google.android.gms.ads.reward;

/** The reward of a watched video; the app reads none of it. */
public interface RewardItem {
}
