/*
 * Keeps the bytes handed to ByteArrayHolder, but serves zza() from a weakly held copy and calls
 * zzd() to rebuild that copy whenever the garbage collector has cleared it.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class CachedByteArray extends ByteArrayHolder
{
    public static final WeakReference<byte[]> EMPTY_REFERENCE = new WeakReference<>(null);
    public WeakReference<byte[]> cachedBytes = CachedByteArray.EMPTY_REFERENCE;

    public CachedByteArray(final byte[] bytes) {
        super(bytes);
    }

    @Override
    public final byte[] zza() {
        // Locking stops concurrent callers from each rebuilding, and the local strong reference
        // keeps the array alive until it is returned.
        synchronized (this) {
            byte[] bytes = this.cachedBytes.get();
            if (bytes == null) {
                bytes = zzd();
                this.cachedBytes = new WeakReference<>(bytes);
            }
            return bytes;
        }
    }

    // Produces the bytes again once the weakly held copy has been cleared
    public abstract byte[] zzd();
}
