/*
 * Stand-in for io.nlopez.smartlocation (not served): a source of location fixes.
 */
package io.nlopez.smartlocation.location;

import android.content.Context;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.location.config.LocationParams;

public interface LocationProvider {

    void init(Context context);

    void start(OnLocationUpdatedListener listener, LocationParams params, boolean singleUpdate);

    void stop();
}
