/*
 * Abstract Binder stub that serves certificate bytes, supplied by subclasses through getCertBytes,
 * under a fixed interface descriptor. dispatchTransaction answers code 1 with those bytes wrapped
 * in an ObjectWrapper (via zzb) and code 2 with a hash (via zzc). The hash is computed once in the
 * constructor. asInterface turns an IBinder into a zzm: it returns the local object when there is
 * one and wraps the binder in RemoteCertProxy otherwise. equals compares hashes first and then the
 * full bytes.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzm;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateDataStub extends BinderStub implements zzm {
	/**
	 * Computed from the constructor's bytes, not from getCertBytes; hashCode, zzc and equals all
	 * rely on it, so subclasses must return the same content for these to agree.
	 */
	public int contentHash;

	public CertificateDataStub(byte[] certBytes) {
		super("com.google.android.gms.common.internal.ICertData");
		// Only a 25-byte certificate is accepted; any other length is rejected here.
		Preconditions.checkArgument(certBytes.length == 25);
		this.contentHash = Arrays.hashCode(certBytes);
	}

	public static zzm asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface localInterface = binder.queryLocalInterface(
				"com.google.android.gms.common.internal.ICertData");
		// A binder living in this process hands back its own object, so no proxy is needed;
		// otherwise calls go through RemoteCertProxy.
		if ((localInterface instanceof zzm)) {
			return (zzm) localInterface;
		}
		return new RemoteCertProxy(binder);
	}

	public static byte[] toIsoBytes(String string) {
		try {
			return string.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException exception) {
			// ISO-8859-1 is a charset every Java platform must support, so this branch is treated
			// as impossible.
			throw new AssertionError(exception);
		}
	}

	public abstract byte[] getCertBytes();

	@Override
	public boolean equals(Object obj) {
		if ((obj == null) || (!(obj instanceof zzm))) {
			return false;
		}
		try {
			zzm other = (zzm) obj;
			// The cheap hash check runs first, so bytes are unwrapped and compared only when
			// hashes match; a RemoteException from the other side makes the result false.
			if (other.zzc() != contentHash) {
				return false;
			}
			IObjectWrapper wrapper = other.zzb();
			if (wrapper == null) {
				return false;
			}
			byte[] otherBytes = (byte[]) ObjectWrapper.unwrap(
					wrapper);
			return Arrays.equals(getCertBytes(), otherBytes);
		} catch (RemoteException exception) {
		}
		return false;
	}

	@Override
	public int hashCode() {
		return this.contentHash;
	}

	@Override
	public final IObjectWrapper zzb() {
		return new ObjectWrapper(getCertBytes());
	}

	@Override
	public final int zzc() {
		return this.contentHash;
	}

	// Code 1 replies with the wrapped certificate bytes, code 2 with their hash
	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply,
			int flags) throws RemoteException {

		boolean booleanVal = true;
		switch (code) {
		// Unknown codes return false and write nothing to reply.
		default:
			booleanVal = false;
			break;
		case 1:
			IObjectWrapper wrapper = zzb();
			reply.writeNoException();
			ParcelWriter.writeWrapper(reply, wrapper);
			break;
		case 2:
			int i = zzc();
			reply.writeNoException();
			reply.writeInt(i);
		}
		return booleanVal;
	}
}
