/*
 * Keeps one process-wide, replaceable zzf instance, initially a CommonServiceStub, in a volatile
 * field so every thread sees the latest assignment.
 */
package unnamed;

import com.google.android.gms.internal.common.zzf;

public final class CommonServiceHolder {
  public static volatile zzf serviceInstance = new CommonServiceStub();
}
