/*
 * When run, removes one media browser subscription. It finds the connection registered under the
 * callback's binder and asks the service to drop the subscription for the parent id and token. A
 * missing connection or a failed removal only leads to a message string being built.
 */
package unnamed;

import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

public class SubscriptionRemover implements Runnable {

    public final String parentId;
    public final IBinder token;
    public final MediaBrowserServiceCompat.ServiceBinderImpl serviceBinder;
    public final MediaBrowserServiceCompat.ServiceCallbacks callback;

    public SubscriptionRemover(MediaBrowserServiceCompat.ServiceBinderImpl serviceBinder,
            MediaBrowserServiceCompat.ServiceCallbacks callback, String parentId, IBinder token) {
        this.serviceBinder = serviceBinder;
        this.callback = callback;
        this.parentId = parentId;
        this.token = token;
    }

    @Override
    public void run() {
        // The callback must be a ServiceCallbacksCompat, and its binder is the key into the
        // service's connection map.
        IBinder binder = ((MediaBrowserServiceCompat.ServiceCallbacksCompat) callback).asBinder();
        MediaBrowserServiceCompat.ConnectionRecord connection = this.serviceBinder.this$0.mConnections.get(binder);
        if(connection == null) {
            StringUtils.newBuilder("removeSubscription for callback that isn\'t registered id=").append(this.parentId).toString();
        } else {
            // removeSubscription returns false when nothing was removed for this parent id and
            // connection.
            if(!this.serviceBinder.this$0.removeSubscription(this.parentId, connection, token)) {
                StringUtils.append(StringUtils.newBuilder("removeSubscription called for "), this.parentId, " which is not subscribed");
            }
        }
    }

}
