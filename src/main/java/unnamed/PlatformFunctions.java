/*
 * Script object named internal.platform that exposes isAndroid and getVersion as properties.
 * Invoking the object itself ignores the context and arguments and returns zzap.zzf.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;

import java.util.List;

public final class PlatformFunctions extends AbstractScriptObject {
  public PlatformFunctions() {
      super("internal.platform");
      properties.put("isAndroid", new IsAndroidFunction());
      properties.put("getVersion", new GetVersionFunction());
  }

  @Override
  public final zzap invoke(EvaluationContext context, List<zzap> argumentList) {
      return zzap.zzf;
  }
}
