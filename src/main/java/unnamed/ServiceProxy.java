/*
 * Wraps a remote IBinder for Binder calls: newRequest starts a Parcel stamped with the interface
 * descriptor, and transact sends it. transact then returns the reply after rethrowing any
 * exception the remote side wrote into it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy implements IInterface {

  public final IBinder remote;
  public final String descriptor;

  public ServiceProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  public final Parcel newRequest() {
    Parcel request = Parcel.obtain();
    request.writeInterfaceToken(descriptor);
    return request;
  }

  /**
   * The request is recycled on every path; the reply is recycled only when a RuntimeException
   * escapes, otherwise the caller owns it and must recycle it.
   */
  public final Parcel transact(int method, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(method, request, reply, 0);
      reply.readException();
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      request.recycle();
    }
    return reply;
  }

}
