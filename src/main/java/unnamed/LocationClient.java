/*
 * Gives access to the location service: flushing, fetching the last location, and starting or
 * stopping location updates. The one-shot calls are built as task calls and passed to submitTask.
 * Updates are registered through apiManager as a paired register and unregister method that share
 * one listener key derived from the callback. removeLocationUpdates derives its key from the
 * callback with the same tag, so it must be given the same callback instance used to request
 * updates.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.LocationRequest;

public class LocationClient extends ApiClient<Api.ApiOptions.NoOptions> {
    public LocationClient(@RecentlyNonNull Activity activity) {
        // The Activity constructor uses that activity's main looper and null-checks it; the
        // Context constructor below uses the process main looper.
        super(activity, LocationApis.API, Api.ApiOptions.NO_OPTIONS, settings(activity.getMainLooper(), true));
    }

    public LocationClient(@RecentlyNonNull Context context) {
        super(context, LocationApis.API, Api.ApiOptions.NO_OPTIONS, settings(Looper.getMainLooper(), false));
    }

    @RecentlyNonNull
    public Task<Void> flush() {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.call = FlushCall.INSTANCE;
        builder.methodKey = 2422;
        return submitTask(1, builder.build());
    }

    @RecentlyNonNull
    public Task<Location> getLastLocation() {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.call = new LastLocationCall(this);
        builder.methodKey = 2414;
        return submitTask(0, builder.build());
    }

    @RecentlyNonNull
    public Task<Void> removeLocationUpdates(@RecentlyNonNull LocationUpdateCallback callback) {
        ListenerHolder.ListenerKey key = ListenerHolders.createListenerKey(callback,
                LocationUpdateCallback.class.getSimpleName());
        Preconditions.checkNotNull(key, "Listener key cannot be null.");
        // The unregister result is mapped through VoidContinuation so callers receive a Task of
        // Void.
        return apiManager.unregisterListener(this, key, 0).continueWith(new VoidContinuation());
    }

    @RecentlyNonNull
    public Task<Void> requestLocationUpdates(@RecentlyNonNull LocationRequest locationRequest,
                                             @RecentlyNonNull LocationUpdateCallback callback, @RecentlyNonNull Looper looper)
    {
        zzba request = zzba.a(null, locationRequest);
        // Updates for the callback are delivered on an executor built from the supplied looper.
        ListenerHolder holder = ListenerHolders.createListenerHolder(callback, ExecutorFactory.fromLooper(looper),
                LocationUpdateCallback.class.getSimpleName());
        // The same cleanup object serves as the unregister function and is also handed to the
        // result handler.
        ListenerCleanup cleanup = new ListenerNotifyOperation(this, holder);
        // This call runs later, when the remote client is available. It tags the request with this
        // client's attributionTag before registering it with the holder.
        RemoteCall<LocationClientImpl, TaskCompletion> registerCall = (client, completion) -> {
            LocationClientTask task = new LocationClientTask(completion,
                    new ListenerResultHandler(this, cleanup, callback, null));
            request.b(this.attributionTag);
            client.registerLocationUpdates(request, holder, task);
        };

        // Build the register/unregister pair for the listener holder
        RegistrationBuilder registration = new RegistrationBuilder<>(null);
        registration.register = registerCall;
        registration.unregister = cleanup;
        registration.holder = holder;
        registration.methodKey = 2436;
        // These checks always pass here, because the three fields are assigned just above.
        Preconditions.checkArgument(registration.register != null, "Must set register function");
        Preconditions.checkArgument(registration.unregister != null, "Must set unregister function");
        Preconditions.checkArgument(registration.holder != null, "Must set holder");
        ListenerHolder.ListenerKey key = registration.holder.c;
        Preconditions.checkNotNull(key, "Key must not be null");
        // The register and unregister methods are built around the holder's single key, so
        // apiManager can match a later removal to this registration.
        RegisterListenerMethod registerMethod = new BuiltRegisterMethod(registration, registration.holder,
                registration.features, registration.autoResolveMissingFeatures, registration.methodKey);
        UnregisterListenerMethod unregisterMethod = new BuiltUnregisterMethod(registration, key);
        Runnable onConnectionSuspended = registration.onConnectionSuspended;
        Preconditions.checkNotNull(registerMethod.getListenerKey(), "Listener has already been released.");
        Preconditions.checkNotNull(unregisterMethod.listenerKey, "Listener has already been released.");
        return apiManager.registerListener(this, registerMethod, unregisterMethod, onConnectionSuspended);
    }

    // Settings shared by both constructors; only the activity's looper is checked for null
    private static ApiClient.Settings settings(Looper looper, boolean checkLooper) {
        // The mapper is constructed just above, so this null check always passes.
        DefaultStatusExceptionMapper mapper = new DefaultStatusExceptionMapper();
        Preconditions.checkNotNull(mapper, "StatusExceptionMapper must not be null.");
        if (checkLooper) {
            Preconditions.checkNotNull(looper, "Looper must not be null.");
        }
        return new ApiClient.Settings(mapper, null, looper);
    }
}
