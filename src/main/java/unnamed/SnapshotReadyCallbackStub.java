/*
 * Receives snapshot calls over a binder and routes them by transaction code. Code 1 unparcels a
 * Bitmap for onSnapshotReady, and code 2 passes an IObjectWrapper to zzb.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.zzbs;

public abstract class SnapshotReadyCallbackStub extends RemoteBinderBase implements zzbs {
    public SnapshotReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.ISnapshotReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, final Parcel data, final Parcel reply, final int flags) {
        switch (code) {
            // Unknown codes return false without writing a reply; handled codes write a
            // no-exception marker to reply and return true.
            default: {
                return false;
            }
            case 1: {
                this.onSnapshotReady(ParcelUtils.createParcelable(data, Bitmap.CREATOR));
                break;
            }
            case 2: {
                this.zzb(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            }
        }
        reply.writeNoException();
        return true;
    }
}
