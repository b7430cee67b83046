/*
 * Passes Google Play services base connection events through unchanged to a wrapped
 * ConnectionCallbacks, so that interface can be used where BaseGmsClient expects its own callback
 * type.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class ConnectionCallbacksAdapter implements BaseGmsClient.BaseConnectionCallbacks {
    public final ConnectionCallbacks callbacks;

    public ConnectionCallbacksAdapter(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        callbacks.onConnected(bundle);
    }

    @Override
    public final void onConnectionSuspended(int i) {
        callbacks.onConnectionSuspended(i);
    }
}
