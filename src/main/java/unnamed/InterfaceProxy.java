/*
 * Base for hand-written Binder proxies. newRequest creates a request parcel headed by the
 * descriptor, and the two transact helpers send it synchronously and rethrow any exception that
 * the remote side reported. Both helpers take ownership of the request parcel and recycle it in
 * every case. transactAndReadReply hands the reply to the caller, who must read and recycle it,
 * while transactAndRecycle discards the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class InterfaceProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public final Parcel transactAndReadReply(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.binder.transact(i, parcel, obtain, 0);
                obtain.readException();
                return obtain;
            } catch (RuntimeException e) {
                obtain.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public final void transactAndRecycle(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.binder.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Parcel newRequest() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    public InterfaceProxy(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so a checked RemoteException passes through unchanged.
        // The method never returns; callers put throw before it only to satisfy the compiler.
        throw (T) thrown;
    }
}
