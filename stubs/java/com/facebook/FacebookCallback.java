/* Stand-in for the Facebook Android SDK (sign-in service, not served here): only the members the app calls. */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
