/*
 * Forwards location updates to a listener held by a Google Play services ListenerHolder. zzd wraps
 * each Location in a LocationNotifier and posts it to the holder. zzc clears the holder so later
 * updates reach no listener, and both methods lock this object.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;

public final class LocationCallbackAdapter2 extends LocationListenerStub {
    
    public final ListenerHolder<LocationListener> listenerHolder;
    
    public LocationCallbackAdapter2(ListenerHolder<LocationListener> listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    public final synchronized void zzc() {
        this.listenerHolder.clear();
    }

    @Override
    public final synchronized void zzd(Location location) {
        this.listenerHolder.notifyListener(new LocationNotifier(location));
    }
}
