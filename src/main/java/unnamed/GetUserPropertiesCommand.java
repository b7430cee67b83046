/*
 * Asks for user properties. When run, it calls getUserProperties on the session's service with the
 * stored origin, property name and internal flag, and the answer goes to the receiver. If the task
 * fails instead, the receiver is handed null, so it hears back in both cases.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcc;

public final class GetUserPropertiesCommand extends AdTask {
    public final String origin;
    public final String propertyName;
    public final boolean includeInternal;
    public final PropertiesReceiver receiver;
    public final AdSession session;

    public GetUserPropertiesCommand(AdSession adSession, String origin, String propertyName, boolean includeInternal, PropertiesReceiver receiver) {
        super(adSession, true);
        this.session = adSession;
        this.origin = origin;
        this.propertyName = propertyName;
        this.includeInternal = includeInternal;
        this.receiver = receiver;
    }

    @Override
    public final void execute() {
        zzcc service = this.session.service;
        Preconditions.checkNotNull(service);
        ((zzcc) service).getUserProperties(this.origin, this.propertyName, this.includeInternal, this.receiver);
    }

    @Override
    public final void onFailure() {
        this.receiver.zzb(null);
    }
}
