/* Stand-in for Firebase Messaging, whose one served version does not resolve here: only the
 * members the app calls. Nothing delivers messages; the host (or a test) hands one in. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
