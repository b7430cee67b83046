/*
 * Client-side proxy over an IBinder for the "com.google.android.gms.dynamite.IDynamiteLoaderV2"
 * interface. Both calls write the interface token, then a wrapper, a string, an int and a second
 * wrapper in that order, send the parcel and read an IObjectWrapper from the reply. They differ
 * only in transaction code: 2 for zza and 3 for zzb.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamite.zzn;

public final class DynamiteLoaderProxy2 extends BaseProxy implements zzn {
    public DynamiteLoaderProxy2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    @Override
    public final IObjectWrapper zza(IObjectWrapper iObjectWrapper, String str, int i, IObjectWrapper iObjectWrapper2) throws RemoteException {
        // The write order must match the order the receiving side reads, or the arguments are
        // misread.
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelWriter.writeInterface(data, iObjectWrapper);
        data.writeString(str);
        data.writeInt(i);
        ParcelWriter.writeInterface(data, iObjectWrapper2);
        Parcel reply = transactAndReadException(2, data);
        IObjectWrapper result = StringUtils.readObjectWrapper(reply);
        return result;
    }

    @Override
    public final IObjectWrapper zzb(IObjectWrapper iObjectWrapper, String str, int i, IObjectWrapper iObjectWrapper2) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelWriter.writeInterface(data, iObjectWrapper);
        data.writeString(str);
        data.writeInt(i);
        ParcelWriter.writeInterface(data, iObjectWrapper2);
        Parcel reply = transactAndReadException(3, data);
        IObjectWrapper result = StringUtils.readObjectWrapper(reply);
        return result;
    }
}
