/*
 * The binder taken from connection keys the removal from owner.this$0.e.
 */
package unnamed;

import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

// Drops the connection registered for the callbacks' binder and stops watching it for death
public class ServiceConnectionCleanup implements Runnable {
    public final MediaBrowserServiceCompat.o owner;
    public final MediaBrowserServiceCompat.p connection;

    public ServiceConnectionCleanup(MediaBrowserServiceCompat.o owner, MediaBrowserServiceCompat.p connection) {
        this.owner = owner;
        this.connection = connection;
    }

    @Override
    public void run() {
        IBinder binder = ((MediaBrowserServiceCompat.q) connection).a();
        MediaBrowserServiceCompat.f connectionRecord = owner.this$0.e.remove(binder);
        // When no record is registered for the binder, there is nothing to unlink.
        if (connectionRecord != null) {
            ((MediaBrowserServiceCompat.q) connectionRecord.d).a().unlinkToDeath(connectionRecord, 0 /* flags */);
        }
    }
}
