package utils;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class AdManager {

    /**
     * Starts the Google Mobile Ads SDK for the app's ads.
     */
    public static void createAd(Context context) {
        MobileAds.initialize(context);
    }
}
