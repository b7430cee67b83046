/*
 * Exposes the measurement flag "measurement.service.click_identifier_control", which defaults to
 * false, through zza.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznm;

public final class ClickIdentifierControlFlag implements zznm {
  public static final Flag<Boolean> CLICK_IDENTIFIER_CONTROL = (new FlagFactory(ConfigUri.of("com.google.android.gms.measurement"))).createFlag("measurement.service.click_identifier_control", false);

  @Override
  public final boolean zza() {
    return ((Boolean)CLICK_IDENTIFIER_CONTROL.get()).booleanValue();
  }
}
