/*
 * Supplies a flag value: zza returns the zza result of FlagsProvider.instance's flags, through one
 * shared instance.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzdx;

public final class FlagProvider implements zzdx {
  public static final zzdx instance = new FlagProvider();

  @Override
  public final Object zza() {
    Flag<Long> flag = FlagDefaults.longFlag;
    return FlagsProvider.instance.getFlags().zza();
  }
}
