/*
 * Script function registered as "isAndroid"; invoke ignores its context and arguments and returns
 * the constant zzap.zzk.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;

import java.util.List;

public final class IsAndroidFunction extends AbstractScriptObject {
    public IsAndroidFunction() {
        super("isAndroid");
    }

    @Override
    public final zzap invoke(EvaluationContext evaluationContext, List<zzap> arguments) {
        return zzap.zzk;
    }
}
