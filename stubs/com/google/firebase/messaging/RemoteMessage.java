// Stand-in for Firebase Cloud Messaging's message: built from the extras a message arrives with.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    /** The extra that holds the notification's body, as FCM delivers it. */
    public static final String BODY = "gcm.notification.body";

    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data == null ? new Bundle() : data;
    }

    /** The notification part, or null when the message has none. */
    public Notification getNotification() {
        return data.containsKey(BODY) ? new Notification(data.getString(BODY)) : null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        /** The body text. */
        public String getBody() {
            return body;
        }
    }
}
