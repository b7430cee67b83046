/*
 * Offers one shared instance. Its getReport and zza both return the value from a single wrapped
 * supplier, built from a MemoizingSupplier around a ReportSource.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzib;
import com.google.android.gms.internal.measurement.zzqg;

public final class PlaceReportSupplier implements zzib {
    public static final PlaceReportSupplier INSTANCE = new PlaceReportSupplier();
    public final zzib<zzqg> supplier = Conversions.supplierOf(new MemoizingSupplier(new ReportSource()));

    public final zzqg getReport() {
        return this.supplier.zza();
    }

    @Override
    public final Object zza() {
        return this.supplier.zza();
    }
}
