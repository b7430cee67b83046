/*
 * Exposes two boolean configuration flags under the measurement package, both defaulting to false.
 * zza returns the client-dev flag and zzb the service flag, reading the current value on each
 * call.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznv;

public final class MeasurementEuidFlags implements zznv {
    public static final Flag<Boolean> euidClientDev;
    public static final Flag<Boolean> euidService;

    static {
        // Both flags are created once, at class load, from a single factory bound to the
        // measurement package.
        FlagFactory flag = new FlagFactory(ConfigUri.fromPackage("com.google.android.gms.measurement"));
        euidClientDev = flag.createBooleanFlag("measurement.euid.client.dev", false);
        euidService = flag.createBooleanFlag("measurement.euid.service", false);
    }

    @Override
    public final boolean zza() {
        return euidClientDev.get().booleanValue();
    }

    @Override
    public final boolean zzb() {
        return euidService.get().booleanValue();
    }

}
