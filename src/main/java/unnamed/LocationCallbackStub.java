/*
 * Wraps an IBinder as a BinderStub under the location-callback interface descriptor string given
 * to the superclass, and implements the two callback methods that take a LocationAvailability and
 * a LocationResult.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.zzba;

public final class LocationCallbackStub extends BinderStub implements zzba {
    public LocationCallbackStub(IBinder binder) {
        super(binder, "com.google.android.gms.location.ILocationCallback");
    }

    @Override
    public final void zze(LocationAvailability availability) {
        throw null;
    }

    @Override
    public final void zzd(LocationResult result) {
        throw null;
    }
}
