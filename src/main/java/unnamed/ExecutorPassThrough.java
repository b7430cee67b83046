package unnamed;

import com.google.android.gms.tasks.zzw;

import java.util.concurrent.Executor;

/**
 * Checks the given {@link Executor} and hands it back unchanged.
 *
 * @see zzw
 */
public final class ExecutorPassThrough implements zzw {
    /**
     * A single shared instance, since the class holds no state.
     */
    public static final zzw INSTANCE = new ExecutorPassThrough();

    @Override
    public final Executor zza(Executor executor) {
        // The same executor is handed back only after the null check.
        NullChecks.checkNotNull(executor);
        return executor;
    }
}
