/*
 * Binder base class registered as the local implementation of the descriptor given to its
 * constructor. onTransact checks the interface descriptor for user codes up to 16777215
 * (IBinder.LAST_CALL_TRANSACTION) and passes them to handleCustomTransaction. Higher system codes
 * go to Binder.onTransact first and reach handleCustomTransaction only when that returns false.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    public InterfaceStub(String str) {
        attachInterface(this, str);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean z = false;
        if (i <= 16777215) {
            parcel.enforceInterface(getInterfaceDescriptor());
        } else {
            z = super.onTransact(i, parcel, parcel2, i2);
        }
        if (z) {
            return true;
        }
        return handleCustomTransaction(i, parcel, parcel2, i2);
    }

    public boolean handleCustomTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        throw null;
    }
}
