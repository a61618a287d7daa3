/* Stand-in for the Facebook Android SDK (sign-in service, not served here): only the members the app calls. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // the stand-in answers a login at once, not through an activity result
                    return false;
                }
            };
        }
    }
}
