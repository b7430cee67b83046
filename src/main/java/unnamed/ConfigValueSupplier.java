package unnamed;

import com.google.android.gms.measurement.internal.zzdx;

/**
 * Supplies the current value for the long config flag on demand.
 */
public final class ConfigValueSupplier implements zzdx {

    public static final zzdx instance = new ConfigValueSupplier();


    @Override
    public final Object zza() {
        // touches the flag holder before reading the current value
        ConfigFlag<Long> flag = ConfigFlags.longFlag;
        // The local flag reference is unused apart from forcing ConfigFlags to be initialised
        // first.
        return FlagSource.instance.zza().zzc();
    }

}
