/*
 * Receives Firebase Cloud Messaging messages and, for each one, only logs the current instance ID
 * token, which may be null if none has been generated yet; the message content is never read.
 */
package com.dramerix.gamebooster.free.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        logRefreshedToken();
    }

    public void logRefreshedToken() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("FirebaseMessaging", "Refreshed token: " + refreshedToken);
    }
}
