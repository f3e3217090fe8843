/*
 * Receives Firebase Cloud Messaging messages and only logs them under the "FCM Service" tag: the
 * sender of each message, plus the notification body when a notification payload is present.
 */
package andy.mangafree.mangareaderonline;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() != null)
       Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());

    }

    private static final String TAG = "FCM Service";
}
