/* Stand-in for the Facebook Android SDK (sign-in service, not served here): only the members the app calls. */
package com.facebook;

import org.json.JSONObject;

/** The signed-in session: the user id and the profile that was signed in. */
public class AccessToken {

    private final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    JSONObject getProfile() {
        return profile;
    }
}
