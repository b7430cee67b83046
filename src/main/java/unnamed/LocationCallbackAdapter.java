/*
 * Forwards location results and availability changes to the listener in listenerHolder, wrapping
 * each update in its own notifier object before handing it to notifyListener. clearListener clears
 * the holder while holding this object's lock.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public final class LocationCallbackAdapter extends LocationCallbackStub2 {
    public final ListenerHolder<AvailabilityListener> listenerHolder;

    public LocationCallbackAdapter(ListenerHolder<AvailabilityListener> listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void zzd(LocationResult locationResult) {
        listenerHolder.notifyListener(new LocationResultNotifier(locationResult));
    }

    @Override
    public final void zze(LocationAvailability locationAvailability) {
        listenerHolder.notifyListener(new AvailabilityNotifier(locationAvailability));
    }

    public synchronized final void clearListener() {
        listenerHolder.clear();
    }
}
