package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;

/**
 * Passes one LocationAvailability value to a listener held by a ListenerHolder. The listener must
 * be a LocationCallback, or the cast throws.
 */
public final class LocationAvailabilityNotifier implements ListenerHolder.Notifier {
    public final LocationAvailability availability;

    public LocationAvailabilityNotifier(LocationAvailability locationAvailability) {
        this.availability = locationAvailability;
    }

    @Override
    public final void notifyListener(Object obj) {
        ((LocationCallback) obj).onLocationAvailability(this.availability);
    }

    /**
     * Nothing needs undoing when delivery fails, so this stays empty.
     */
    @Override
    public final void onNotifyListenerFailed() {
    }
}
