/*
 * Matches each broadcast's action against the location-providers-changed action; a broadcast
 * without an action throws from requireNonNull.
 */
package com.quatezo.ecp.locservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import java.util.Objects;

public class GpsLocationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (Objects.requireNonNull(intent.getAction()).matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
        }
    }
}
