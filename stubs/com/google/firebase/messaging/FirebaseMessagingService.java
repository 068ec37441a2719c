// Stand-in for Firebase Messaging's FirebaseMessagingService: the library can't be had here, and pushes come from
// Google's server, which can't be had either. A plain Service; the host (a test, or the start) delivers a message
// by calling onMessageReceived on the service itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
