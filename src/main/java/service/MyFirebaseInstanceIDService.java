/*
 * Receives Firebase instance-ID token refreshes and keeps the newest token in the shared
 * preferences, where MyPreference.getDeviceToken can read it.
 */
package service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import utils.MyPreference;
import utils.Utills;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";
    MyPreference preference;

    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        // A fresh MyPreference is built on each refresh, and its commit is synchronous, so a later
        // getDeviceToken sees the new token.
        preference = new MyPreference(getApplicationContext());
        preference.setDeviceToken(refreshedToken);

    }

    private void sendRegistrationToServer(String token) {
        Log.d("TAG==", "Device Token=" + token);

        if (Utills.isInternetAvailable(getApplicationContext())) {

        }

    }
}
