/*
 * Stand-in for Firebase's messaging service (its library and server can't be had here): a plain
 * Service whose onMessageReceived the app overrides; whoever delivers a message calls it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
