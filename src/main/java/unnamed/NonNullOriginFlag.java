/*
 * Exposes one boolean configuration flag, defaulting to true, through zza; each call reads the
 * flag's current value.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzpi;

public final class NonNullOriginFlag implements zzpi {
    public static final Flag<Boolean> flag = new FlagFactory(ConfigUri.of("com.google.android.gms.measurement")).createBooleanFlag("measurement.client.properties.non_null_origin", true);

    @Override
    public final boolean zza() {
        return flag.get().booleanValue();
    }
}
