/*
 * A script function named "silent" whose call ignores the state and arguments and returns itself.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;

import java.util.List;

public final class SilentFunction extends AbstractScriptObject {
  public SilentFunction() {
    super("silent");
  }

  @Override
  public final zzap call(ScriptState state, List<zzap> args) {
    return this;
  }
}
