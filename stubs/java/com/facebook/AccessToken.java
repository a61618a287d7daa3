/* Stand-in for the Facebook Android SDK (sign-in service, not served here): only the members the app calls. */
package com.facebook;

import org.json.JSONObject;

/** The signed-in session: the user id and the profile that was signed in. */
public class AccessToken {

    private static AccessToken currentAccessToken;
    private final JSONObject profile;

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    JSONObject getProfile() {
        return profile;
    }
}
