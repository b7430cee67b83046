/*
 * The static initializer declares a boolean flag, default true, and a long flag, default 0, under
 * the measurement config URI; zza returns true, and zzb returns the boolean flag's current value.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzpo;

public final class MeasurementFlags implements zzpo {
    public static final Flag<Boolean> persistLastModifiedFlag;

    static {
        FlagFactory factory = new FlagFactory(ConfigUri.fromPackage("com.google.android.gms.measurement"));
        persistLastModifiedFlag = factory.defineBoolean("measurement.config.persist_last_modified", true);
        factory.defineLong("measurement.id.config.persist_last_modified", 0L);
    }

    @Override
    public final boolean zza() {
        return true;
    }

    @Override
    public final boolean zzb() {
        return persistLastModifiedFlag.get().booleanValue();
    }
}
