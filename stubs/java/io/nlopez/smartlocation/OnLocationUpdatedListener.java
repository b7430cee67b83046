/*
 * Stand-in for io.nlopez.smartlocation (not served): hears each location fix.
 */
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
