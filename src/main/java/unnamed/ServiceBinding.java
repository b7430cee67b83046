/*
 * Component built over an EventLogger that rejects a null one and passes thread checks to the
 * host's checkThread.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzgp;

public class ServiceBinding extends BaseComponent implements zzgp {
    
    public ServiceBinding(EventLogger serviceIntent) {
        super(serviceIntent);
        ArgumentChecks.notNull(serviceIntent);
    }

    @Override
    public final void verifyThread() {
        host.zzav().checkThread();
    }

}
