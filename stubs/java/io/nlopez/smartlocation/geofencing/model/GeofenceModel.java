/*
 * Stand-in for io.nlopez.smartlocation (not served): a geofence.
 */
package io.nlopez.smartlocation.geofencing.model;

import com.google.android.gms.location.Geofence;

public class GeofenceModel {

    private final Geofence geofence;

    public GeofenceModel(Geofence geofence) {
        this.geofence = geofence;
    }

    public Geofence toGeofence() {
        return geofence;
    }
}
