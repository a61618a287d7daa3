/* Stand-in for Firebase Cloud Messaging (push service, not served here): only the members the app calls. */
package com.google.firebase.iid;

/** Holds the device token that was given to it. */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    /** Gives the device its token, as Firebase does when it registers the device. */
    public void setToken(String token) {
        this.token = token;
    }
}
