/* Stand-in for Firebase Cloud Messaging (push service, not served here): only the members the app calls. */
package com.google.firebase.messaging;

import java.util.Map;

/** A data message: the data map that whoever delivers the message gives it. */
public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Data messages carry no notification part. */
    public Notification getNotification() {
        return null;
    }

    public static class Notification {
        public String getBody() {
            return null;
        }
    }
}
