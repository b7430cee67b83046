/*
 * Supplies one shared zzib provider: the constructor wraps DefaultFlags in MemoizingSupplier
 * through Conversions.wrap, and getFlags and zza both return that provider's zza value.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzib;
import com.google.android.gms.internal.measurement.zzqp;

public final class FlagsProvider implements zzib {

	public final zzib<zzqp> provider;

	public FlagsProvider(){
		DefaultFlags flags = new DefaultFlags();
		MemoizingSupplier memoizedFlags = new MemoizingSupplier<>(flags);
		this.provider = Conversions.wrap(memoizedFlags);
	}

	public final zzqp getFlags() {
		return this.provider.zza();
	}

	@Override
	public final Object zza() {
		return this.provider.zza();
	}

	/**
	 * Created when the class loads and shared by all callers.
	 */
	public final static FlagsProvider instance = new FlagsProvider();
}
