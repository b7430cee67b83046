/*
 * Runs a subscription request for a media browser client. It resolves the client's connection
 * record through the callback's binder in the service's connections map, then passes the parent
 * id, token and options to addSubscription. A callback with no record ends the run with nothing
 * subscribed.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

public class AddSubscriptionRunnable implements Runnable {
    public final MediaBrowserServiceCompat.ServiceBinderImpl serviceImpl;
    public final MediaBrowserServiceCompat.ServiceCallbacks callback;
    public final String parentId;
    public final IBinder token;
    public final Bundle options;

    public AddSubscriptionRunnable(MediaBrowserServiceCompat.ServiceBinderImpl serviceImpl, MediaBrowserServiceCompat.ServiceCallbacks callback, String parentId, IBinder token, Bundle options) {
        this.serviceImpl = serviceImpl;
        this.callback = callback;
        this.parentId = parentId;
        this.token = token;
        this.options = options;
    }

    @Override
    public void run() {
        IBinder binder = ((MediaBrowserServiceCompat.ServiceCallbacksCompat) this.callback).asBinder();
        // Connections are looked up by the callback's binder, not by the callback object itself.
        MediaBrowserServiceCompat.ConnectionRecord connection = this.serviceImpl.this$0.mConnections.get(binder);
        if (connection == null) {
            StringUtils.newBuilder("addSubscription for callback that isn't registered id=").append(this.parentId).toString();
            return;
        }
        this.serviceImpl.this$0.addSubscription(this.parentId, connection, this.token, this.options);
    }
}
