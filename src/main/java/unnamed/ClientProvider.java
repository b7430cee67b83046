/*
 * Exposes a LocationServiceClient's service through zzbg, casting whatever getService returns to
 * zzam each time a() is called.
 */
package unnamed;

import com.google.android.gms.internal.location.zzam;
import com.google.android.gms.internal.location.zzbg;

public final class ClientProvider implements zzbg<zzam> {
    public final LocationServiceClient client;

    public final zzam a() {
        return (zzam) this.client.getService();
    }

    public ClientProvider(LocationServiceClient locationServiceClient) {
        this.client = locationServiceClient;
    }
}
