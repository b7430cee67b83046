/*
 * Receives location callback calls over Binder under the ILocationCallback interface name given to
 * the base class. dispatchTransaction decodes each incoming Parcel into a LocationResult or a
 * LocationAvailability and hands it to zzd or zze, while asInterface turns a raw IBinder into a
 * zzba.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.zzba;

public abstract class LocationCallbackStub2 extends BinderStub implements zzba {
    public LocationCallbackStub2() {
        super("com.google.android.gms.location.ILocationCallback");
    }

    public static zzba asInterface(IBinder iBinder) {
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        // A binder from the same process yields its local object directly; otherwise the binder is
        // wrapped in a new LocationCallbackStub.
        return (iInterfaceQueryLocalInterface instanceof zzba) ? (zzba) iInterfaceQueryLocalInterface : new LocationCallbackStub(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Code 1 carries a LocationResult and code 2 a LocationAvailability; any other code
        // returns false without reading the parcel.
        if (i == 1) {
            zzd(ParcelHelper.createFromParcel(parcel, LocationResult.CREATOR));
        } else {
            if (i != 2) {
                return false;
            }
            zze(ParcelHelper.createFromParcel(parcel, LocationAvailability.CREATOR));
        }
        return true;
    }
}
