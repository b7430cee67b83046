/*
 * Wraps one Location and passes it to the held listener's onLocationChanged whenever
 * ListenerHolder notifies.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;

/**
 * Notifies the {@link com.google.android.gms.location.LocationListener} of changes to the user's
 * location.
 */
public final class LocationNotifier implements ListenerHolder.Notifier {

    public final Location location;

    public LocationNotifier(Location location) {
        this.location = location;
    }

    /**
     * The held object must be a LocationListener; any other type fails the cast with
     * ClassCastException.
     */
    @Override
    public final void notifyListener(Object locationListener) {
        ((LocationListener) locationListener).onLocationChanged(location);
    }

    /**
     * A failed notification is ignored.
     */
    @Override
    public final void onNotifyListenerFailed() {
    }
}
