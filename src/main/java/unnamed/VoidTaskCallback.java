/*
 * Turns a result's Status into a completion. On success it passes null to completer.a.a. Any other
 * status passes an ApiException built from that Status to the same call. zzc does nothing.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzaa;

public class VoidTaskCallback extends StatusCallbackBase {
    public final ad1<Void> completer;

    public VoidTaskCallback(ad1<Void> completer) {
        this.completer = completer;
    }

    @Override
    public final void zzb(zzaa result) {
        Status status = result.getStatus();
        if (status.isSuccess()) {
            this.completer.a.a((Void) null);
            return;
        }
        this.completer.a.a(new ApiException(status));
    }

    @Override
    public void zzc() {

    }
}
