/*
 * Builds an API client by casting the options object and returning a new xg0. The xg0 is given the
 * context, looper, connection callbacks, the name "locationServices" and the client settings.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServicesAdapter extends Api.a
{
    @Override
    public final Api.Client a(Context paramContext, Looper paramLooper, qa0 paramClientSettings, Object paramO, GoogleApiClient.ConnectionCallbacks paramConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener paramOnConnectionFailedListener)
    {
        // Throws ClassCastException if the options are of another type.
        Api.ApiOptions.a localO = (Api.ApiOptions.a)paramO;
        return new xg0(paramContext, paramLooper, paramConnectionCallbacks, paramOnConnectionFailedListener, "locationServices", paramClientSettings);

    }
}
