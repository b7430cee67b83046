/*
 * Receives the map-ready callback over Binder: transaction code 1 carries a map delegate binder,
 * which is turned into an IGoogleMapDelegate and passed to zza, left to subclasses.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzap;

public abstract class OnMapReadyCallbackStub extends RemoteBinderBase implements zzap {
    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        IGoogleMapDelegate iInterface;
        // Any other transaction code returns false, reporting it as not handled here.
        if (i != 1) {
            return false;
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        if (readStrongBinder == null) {
            iInterface = null;
        } else {
            // An in-process binder yields its local object directly; otherwise a proxy wraps the
            // remote binder, and a null binder is passed on as null.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (queryLocalInterface instanceof IGoogleMapDelegate) {
                iInterface = (IGoogleMapDelegate) queryLocalInterface;
            } else {
                iInterface = new GoogleMapDelegateProxy(readStrongBinder);
            }
        }
        zza(iInterface);
        // The reply gets the no-exception marker before the call reports success.
        parcel2.writeNoException();
        return true;
    }
}
