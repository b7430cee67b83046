/*
 * Removes a registered listener from a location service client and reports the outcome through a
 * task. When the inherited active flag is set, accept wraps the result holder in a
 * TaskResultCallback and passes the listener's key to the client's listenerManager. A null key
 * does nothing, and a RuntimeException fails the holder's task instead of propagating.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;

public final class ListenerNotifyOperation extends RemoteListenerOperation {
    public final LocationClient client;
    public final ListenerHolder listenerHolder;

    @Override
    public final void accept(Object o, Object obj) {
        LocationServiceClient serviceClient = (LocationServiceClient) o;
        TaskResultHolder resultHolder = (TaskResultHolder) obj;
        if (active) {
            TaskResultCallback callback = new TaskResultCallback(resultHolder);
            try {
                ListenerHolder.ListenerKey listenerKey = this.listenerHolder.getListenerKey();
                if (listenerKey != null) {
                    serviceClient.listenerManager.removeListener(listenerKey, callback);
                }
            } catch (RuntimeException e) {
                resultHolder.task.fail(e);
            }
        }
    }

    public ListenerNotifyOperation(LocationClient LocationClient, ListenerHolder locationListenerKey) {
        this.client = LocationClient;
        this.listenerHolder = locationListenerKey;
    }

}
