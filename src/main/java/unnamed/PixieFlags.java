/*
 * Exposes one boolean flag, default false, from the measurement package's configuration; zza
 * always returns true and zzb returns the flag's current value.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzpu;

/**
 * Exposes the "measurement.module.pixie.ees" flag.
 */
public final class PixieFlags implements zzpu {
  public static final Flag<Boolean> pixieEesFlag = new FlagFactory(ConfigUri.forPackage("com.google.android.gms.measurement"))
      .createFlag("measurement.module.pixie.ees", false);

  @Override
  public final boolean zza() {
    return true;
  }

  @Override
  public final boolean zzb() {
    return pixieEesFlag.get();
  }
}
