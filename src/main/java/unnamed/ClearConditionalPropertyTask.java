/*
 * Wraps one clearConditionalUserProperty call as an AdTask. The constructor captures the session
 * and the three arguments, and perform later forwards them unchanged to the service the session
 * holds.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzcc;

public final class ClearConditionalPropertyTask extends AdTask {

    public final String eventName;
    public final String origin;
    public final Bundle eventBundle;
    public final AdSession measurementHost;

    public ClearConditionalPropertyTask(AdSession measurementHost, String eventName,
                                          String origin, Bundle bundle) {
        super(measurementHost, true);
        this.measurementHost = measurementHost;
        this.eventName = eventName;
        this.origin = origin;
        this.eventBundle = bundle;
    }

    @Override
    public final void perform() throws RemoteException {
        // The service is read when perform runs, not at construction, so the task uses whatever
        // service the session holds at that moment.
        zzcc service = measurementHost.service;
        Preconditions.b(service);
        ((zzcc) service).clearConditionalUserProperty(eventName, origin, eventBundle);
    }
}
