/*
 * Holds one shared zzb, created at class load as a DefaultCloudMessagingImpl.
 */
package unnamed;

import com.google.android.gms.internal.cloudmessaging.zzb;

public final class DefaultInstanceHolder {
    public static volatile zzb defaultInstance;

    static {
        defaultInstance = new DefaultCloudMessagingImpl(null);
    }
}
