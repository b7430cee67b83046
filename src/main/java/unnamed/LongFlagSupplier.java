/*
 * Singleton zzdx implementation whose zza returns the value of FlagStore.holder.zza().zzb().
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzdx;

public final class LongFlagSupplier implements zzdx {

    public static final zzdx INSTANCE = new LongFlagSupplier();

    @Override
    public final Object zza() {
        ConfigFlag<Long> zonedConfig_onAlarmMillis = MeasurementConfig.alarmMillis;
        return FlagStore.holder.zza().zzb();
    }
}
