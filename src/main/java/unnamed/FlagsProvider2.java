/*
 * Singleton whose zza() forwards to a delegate built by Conversions.wrap from an InstanceSupplier
 * around a FlagsSupplier.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzib;
import com.google.android.gms.internal.measurement.zzqj;

public final class FlagsProvider2 implements zzib<zzqj> {

    public static final FlagsProvider2 instance =
            new FlagsProvider2();
    public final  zzib<zzqj> delegate;

    public FlagsProvider2() {
            InstanceSupplier supplier = new InstanceSupplier<>(new FlagsSupplier());
        this.delegate = Conversions.wrap(supplier);

    }

    @Override
    public final zzqj zza() {
        return this.delegate.zza();
    }
}
