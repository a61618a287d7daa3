/* Stand-in for the Facebook Android SDK (sign-in service, not served here): only the members the app calls. */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;

/**
 * Signs in the profile that the caller of a run (a test or the start command) put on it with
 * {@link #putProfile}, or cancels when none was put; logOut forgets the session.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;
    private JSONObject profile;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The account the user signs in with on the next login: id, name, email, gender, birthday. */
    public void putProfile(JSONObject profile) {
        this.profile = profile;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (profile == null) {
            callback.onCancel();
        } else {
            AccessToken.setCurrentAccessToken(new AccessToken(profile));
            callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        profile = null;
    }
}
