/*
 * Single shared instance that exposes a value produced by a MemoizingSupplier built over a
 * NonNullOriginFlag and converted by Conversions.toSupplier. get and zza both forward to that one
 * delegate; get only narrows the return type to zzpi.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzib;
import com.google.android.gms.internal.measurement.zzpi;

public final class DefaultSupplier implements zzib {
    public static final DefaultSupplier instance = new DefaultSupplier();
    public final zzib<zzpi> delegate;

    public DefaultSupplier() {
        NonNullOriginFlag flags = new NonNullOriginFlag();
        MemoizingSupplier supplier = new MemoizingSupplier(flags);
        this.delegate = Conversions.toSupplier(supplier);
    }

    public final zzpi get() {
        return this.delegate.zza();
    }

    @Override
    public final Object zza() {
        return this.delegate.zza();
    }

}
