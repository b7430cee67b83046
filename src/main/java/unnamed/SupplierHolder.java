/*
 * Provides one shared INSTANCE whose supplier is built in the constructor by wrapping a
 * SupplierFactory in MemoizingSupplier and Conversions.wrapSupplier; get and zza both delegate to
 * that supplier.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzib;
import com.google.android.gms.internal.measurement.zzny;

public final class SupplierHolder implements zzib<zzny> {
    public static final SupplierHolder INSTANCE = new SupplierHolder();
    public final zzib<zzny> supplier;

    public SupplierHolder() {
        this.supplier = Conversions.wrapSupplier(new MemoizingSupplier(new SupplierFactory()));
    }

    public final zzny get() {
        return supplier.zza();
    }

    @Override
    public final zzny zza() {
        return supplier.zza();
    }
}
