/* Stand-in for the AppLovin SDK (ad service, not served here): only the members the app calls; ads load at once. */
package com.applovin.sdk;

/** A loaded ad, ready to be shown. */
public class AppLovinAd {
}
