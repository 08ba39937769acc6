/*
 * Handles each incoming push message by logging the device's current instance ID token to the
 * debug log, whatever the message carries, so token changes show up whenever a message arrives.
 */
package com.dramerix.gamebooster.pro.service;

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
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("FirebaseMessaging", "Refreshed token: " + refreshedToken);
    }
}
