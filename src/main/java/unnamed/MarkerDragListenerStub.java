/*
 * Turns incoming binder transactions for the marker-drag listener interface into calls on zzb, zzd
 * or zzc. Codes 1, 2 and 3 each read one strong binder from the data parcel and pass it on after
 * wrapping it with BinderHelper.asInterface.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.internal.zzat;

public abstract class MarkerDragListenerStub extends RemoteBinderBase implements zzat {
    public MarkerDragListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            zzb(BinderHelper.asInterface(data.readStrongBinder()));
        } else if (code == 2) {
            zzd(BinderHelper.asInterface(data.readStrongBinder()));
        } else if (code != 3) {
            return false;
        } else {
            zzc(BinderHelper.asInterface(data.readStrongBinder()));
        }
        // The no-exception marker is written only after the handler returns normally.
        reply.writeNoException();
        return true;
    }
}
