/* Stand-in for Google Mobile Ads (ad service, not served here): only the members the app calls. */
package com.google.android.gms.ads;

/** The app keeps a field of this type and builds none. */
public class AdRequest {
}
