/*
 * Client-side binder proxy that forwards each loader call to a remote object. Every method fills a
 * Parcel from obtainData in a fixed order, calls transact with its own code (2 to 8), then reads
 * the reply. Calls that return a wrapper hand the reply to StringUtils2.readObjectWrapper. Calls
 * that return an int read one int and recycle the reply themselves.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamite.zzl;

public final class DynamiteLoaderProxy extends BaseBinderProxy implements zzl {
    public DynamiteLoaderProxy(IBinder iBinder) {
        // The descriptor string names the remote interface this proxy talks to.
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    @Override
    public final IObjectWrapper zza(IObjectWrapper iObjectWrapper, String str, int i) throws RemoteException {
        Parcel data = obtainData();
        // The order of writes is the contract with the remote side, which reads the arguments back
        // in the same order.
        ParcelWriter.writeInterface(data, iObjectWrapper);
        data.writeString(str);
        data.writeInt(i);
        return StringUtils2.readObjectWrapper(transact(2, data));
    }

    @Override
    public final IObjectWrapper zzb(IObjectWrapper iObjectWrapper, String str, int i) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, iObjectWrapper);
        data.writeString(str);
        data.writeInt(i);
        return StringUtils2.readObjectWrapper(transact(4, data));
    }

    @Override
    public final int zza(IObjectWrapper iObjectWrapper, String str, boolean z) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, iObjectWrapper);
        data.writeString(str);
        // A boolean travels as an int: 1 for true and 0 for false.
        data.writeInt(z ? 1 : 0);
        Parcel reply = transact(3, data);
        // The reply is read before it is recycled; a recycled Parcel must not be read.
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final int zzb(IObjectWrapper iObjectWrapper, String str, boolean z) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, iObjectWrapper);
        data.writeString(str);
        data.writeInt(z ? 1 : 0);
        Parcel reply = transact(5, data);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final IObjectWrapper zza(IObjectWrapper iObjectWrapper, String str, boolean z, long j) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, iObjectWrapper);
        data.writeString(str);
        data.writeInt(z ? 1 : 0);
        // The long goes after the boolean flag, matching the order read for code 7.
        data.writeLong(j);
        return StringUtils2.readObjectWrapper(transact(7, data));
    }

    @Override
    public final int zzb() throws RemoteException {
        // Code 6 takes no arguments, so an empty data Parcel is sent.
        Parcel reply = transact(6, obtainData());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final IObjectWrapper zza(IObjectWrapper iObjectWrapper, String str, int i, IObjectWrapper iObjectWrapper2) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, iObjectWrapper);
        data.writeString(str);
        data.writeInt(i);
        // The second wrapper follows the int, so the remote side must read it last.
        ParcelWriter.writeInterface(data, iObjectWrapper2);
        return StringUtils2.readObjectWrapper(transact(8, data));
    }
}
