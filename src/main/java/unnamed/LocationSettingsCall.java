/*
 * Runs one location-settings check as a client API call: doExecute sends the request to the
 * connected location client, and createFailedResult builds the result used for a failure status.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

public final class LocationSettingsCall extends ClientApiCall {
    public final LocationSettingsRequest request;

    public LocationSettingsCall(GoogleApiClient googleApiClient, LocationSettingsRequest request) {
        super(googleApiClient);
        this.request = request;
    }

    /**
     * The cast requires the GoogleApiClient to supply a LocationClientImpl. This call object
     * itself goes in as the second argument, with null as the third.
     */
    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((LocationClientImpl) anyClient).checkLocationSettings(this.request, this, null);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // A failure result carries only the status, with null settings states.
        return new LocationSettingsResult(status, null);
    }
}
