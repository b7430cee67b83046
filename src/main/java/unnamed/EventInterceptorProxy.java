/*
 * Forwards intercepted measurement events unchanged to eventSink through its zzd method, passing
 * source, name, parameters and timestamp. A RemoteException from that call is not rethrown.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzci;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzgu;

public final class EventInterceptorProxy implements zzgu {

    public final zzci eventSink;
    public final AppMeasurementDynamiteService service;

    public EventInterceptorProxy(AppMeasurementDynamiteService service, zzci eventSink) {
        this.service = service;
        this.eventSink = eventSink;
    }

    @Override
    public final void interceptEvent(String eventSource, String eventName, Bundle eventParams, long timestamp) {
        try {
            this.eventSink.zzd(eventSource, eventName, eventParams, timestamp);
        } catch (RemoteException e) {
            // The exception is logged with a fixed message only when this logger value is
            // non-null; otherwise it is dropped silently.
            EventLogger logger = this.service.a;
            if (logger != null) {
                logger.zzau().i.a("Event interceptor threw exception", e);
            }
        }
    }
}
