/*
 * Reports the start of an ad unit's exposure. When performed, the task hands its stored ad unit id
 * and its own timestamp to the session's service.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcc;

public final class AdExposureTask extends AdTask {
    public final AdSession adSession;
    public final String adUnitId;

    public AdExposureTask(AdSession adSession, String str) {
        super(adSession, true);
        this.adSession = adSession;
        this.adUnitId = str;
    }

    @Override
    public final void perform() {
        zzcc service = this.adSession.adService;
        Preconditions.checkNotNull(service);
        service.beginAdUnitExposure(this.adUnitId, this.timestamp);
    }
}
