/*
 * Google Play services client builder. Its buildClient casts the untyped options object to
 * ApiClientOptions and runs the static ApiClientOptions.validate() check. Options of any other
 * type fail the cast with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class ApiClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context paramContext, Looper paramLooper, ApiClientSettings paramSettings, Object paramOptions,
            GoogleApiClient.ConnectionCallbacks paramCallbacks, GoogleApiClient.OnConnectionFailedListener paramListener) {
        ApiClientOptions clientOptions = (ApiClientOptions) paramOptions;
        ApiClientOptions.validate();
        throw null;
    }
}
