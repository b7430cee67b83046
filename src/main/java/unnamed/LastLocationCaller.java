/*
 * RemoteCall that reads the last location from the ActivityRecognitionClient passed first, using
 * the LocationClient's contextTag. It sets that location as the result of the TaskCompletionSource
 * passed second.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.common.api.internal.RemoteCall;

public final class LastLocationCaller implements RemoteCall
{
    public LastLocationCaller(LocationClient locationclient)
    {
        api = locationclient;
    }

    @Override
    public final void accept(Object obj, Object obj1)
    {
        LocationClient client = api;
        ActivityRecognitionClient representation = (ActivityRecognitionClient)obj;
        TaskCompletionSource taskcompletionsource = (TaskCompletionSource)obj1;
        Location location = representation.getLastLocation(client.contextTag);
        taskcompletionsource.task.setResult(location);
    }

    public final LocationClient api;
}
