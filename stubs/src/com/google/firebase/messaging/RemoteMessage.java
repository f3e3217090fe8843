/* Stand-in for Firebase Messaging, whose one served version does not resolve here: only the
 * members the app calls. Nothing delivers messages; the host (or a test) hands one in. */
package com.google.firebase.messaging;

/** A message from a sender, with a notification when body is not null. */
public class RemoteMessage {
    private final String from;
    private final Notification notification;

    public RemoteMessage(String from, String body) {
        this.from = from;
        this.notification = body == null ? null : new Notification(body);
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
