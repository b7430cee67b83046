/*
 * Removes a listener from an activity recognition client: execute casts the client, builds a key
 * from the stored listener and the AvailabilityListener simple name, and passes that key to the
 * client's listener manager together with a callback built around this task.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolder;

public final class GoogleApiCallTask extends ClientApiTask {
    /**
     * Holds the listener, not the GoogleApiClient handed to the superclass.
     */
    public final AvailabilityListener source;

    public GoogleApiCallTask(GoogleApiClient source, AvailabilityListener awarenessProxy) {
        super(source);
        this.source = awarenessProxy;
    }

    @Override
    public final void execute(Api.AnyClient client) {
        ActivityRecognitionClient activityRecognitionClient = (ActivityRecognitionClient) client;

        ListenerHolder.a listenerKey = ListenerKeyFactory.createKey(source,
                AvailabilityListener.class.getSimpleName());
        TaskResultCallback callback = new TaskResultCallback(this);
        activityRecognitionClient.listenerManager.removeListener(listenerKey, callback);
    }
}
