/*
 * Keeps the latest messaging token in default shared preferences under "DeviceTocken" and sets
 * "sentTokenToServer" to true; received messages are passed straight to the base class.
 */
package com.quatezo.ecp.firebaseNotification;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Two separate edits, each written asynchronously by apply.
        pref.edit().putString("DeviceTocken", s).apply();
        pref.edit().putBoolean("sentTokenToServer", true).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }
}
