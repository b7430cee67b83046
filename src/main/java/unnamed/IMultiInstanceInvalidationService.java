/*
 * Binder interface for cross-process calls, with three operations that are all named a. Proxy
 * packs each call into a Parcel headed by the interface descriptor and sends it under transaction
 * code 1, 2 or 3. Stub.onTransact unpacks the same fields in the same order and forwards them to
 * the local object. Callers get an implementation through asInterface, which returns the local
 * object within the same process and a Proxy otherwise. Field order and codes must match exactly
 * between Proxy and onTransact, or the receiver reads the wrong values.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$b;

public interface IMultiInstanceInvalidationService extends IInterface {
    abstract class Stub extends Binder implements IMultiInstanceInvalidationService {

        public static class Proxy implements IMultiInstanceInvalidationService {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public int a(InvalidationCallback invalidationCallback, String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    IBinder iBinder = null;
                    if (invalidationCallback != null) {
                        iBinder = invalidationCallback.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    obtain.writeString(str);
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    // Both parcels go back to the pool on every path, including when transact or
                    // readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void a(InvalidationCallback invalidationCallback, int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    IBinder iBinder = null;
                    if (invalidationCallback != null) {
                        iBinder = invalidationCallback.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    obtain.writeInt(i);
                    // Code 2 waits for a reply like code 1, but its reply carries only the
                    // exception status and no value.
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void a(int i, String[] strArr) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    obtain.writeInt(i);
                    obtain.writeStringArray(strArr);
                    // Flag 1 is IBinder.FLAG_ONEWAY: the call returns without waiting and has no
                    // reply parcel, so remote exceptions are never seen here. To match, onTransact
                    // writes no reply for code 3.
                    this.mRemote.transact(3, obtain, (Parcel) null, 1);
                } finally {
                    obtain.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it directly and asInterface skips marshalling.
            attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
        }

        public static IMultiInstanceInvalidationService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationService");
            // A null local interface, or one of another type, means the binder lives in another
            // process or serves another interface, so it is wrapped in a Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IMultiInstanceInvalidationService)) {
                return new Proxy(iBinder);
            }
            return (IMultiInstanceInvalidationService) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i == 1) {
                parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                // Each branch casts this to MultiInstanceInvalidationService$b, so a Stub works
                // only when the concrete object is that class; any other subclass fails with
                // ClassCastException. enforceInterface rejects a parcel whose descriptor token
                // differs.
                int a = ((MultiInstanceInvalidationService$b) this).a(InvalidationCallback.InvalidationCallbackStub.asInterface(parcel.readStrongBinder()), parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(a);
                return true;
            } else if (i == 2) {
                parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                ((MultiInstanceInvalidationService$b) this).a(InvalidationCallback.InvalidationCallbackStub.asInterface(parcel.readStrongBinder()), parcel.readInt());
                parcel2.writeNoException();
                return true;
            } else if (i == 3) {
                parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                ((MultiInstanceInvalidationService$b) this).a(parcel.readInt(), parcel.createStringArray());
                return true;
            } else if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel2.writeString("androidx.room.IMultiInstanceInvalidationService");
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    int a(InvalidationCallback invalidationCallback, String str) throws RemoteException;

    void a(int clientId, String[] tables) throws RemoteException;

    void a(InvalidationCallback invalidationCallback, int i) throws RemoteException;
}
