/*
 * Records a package event through AppHelper by logging it and marking activity under the name
 * "ECPPackageReceiver", unless a sync is running. The nested legacy receiver forwards to
 * onPackageEvent only when the broadcast names this app's own package. The outer receiver does the
 * same logging for every broadcast it gets, without checking the intent.
 */
package com.quatezo.ecp.locservice;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity;

import unnamed.AppHelper;

public class ECPPackageReceiver extends BroadcastReceiver {
    public static void onPackageEvent(final Context context) {
        if (!ECPSyncronizeActivity.syncRunning) {
            AppHelper appHelper = new AppHelper(context);
            appHelper.logEvent("ECPPackageReceiver");
            appHelper.markActivity("ECPPackageReceiver");
        }
    }

    public static class LegacyECPPackageReceiver extends BroadcastReceiver {
        @SuppressLint("UnsafeProtectedBroadcastReceiver")
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Package broadcasts carry a "package:" URI whose scheme-specific part is the name;
            // for example "package:com.example.app" yields "com.example.app", which must equal
            // this app's package name.
            if (intent != null && intent.getData() != null &&
                    context.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
                onPackageEvent(context);
            }
        }
    }
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (!ECPSyncronizeActivity.syncRunning) {
            AppHelper appHelper = new AppHelper(context);
            appHelper.logEvent("ECPPackageReceiver");
            appHelper.markActivity("ECPPackageReceiver");
        }
    }
}
