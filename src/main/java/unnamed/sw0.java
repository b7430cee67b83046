/*
 * Gathers the entry points of a location services API. They are a client key e, a builder f, the
 * Api a named "LocationServices.API" built from those two, and three deprecated interface
 * instances b, c and d. a(GoogleApiClient) returns the client stored under key e, and the other
 * static methods return a new pw0 or uw0 for the given context or activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.GeofencingApi;
import com.google.android.gms.location.SettingsApi;

public class sw0 {
    public static final Api.d<xg0> e = new Api.d<>();
    public static final Api.a<xg0, Api.ApiOptions.a> f =
            new nx0();
    @RecentlyNonNull
    public static final Api<Api.ApiOptions.a> a =
            new Api<>("LocationServices.API", f, e);
    @Deprecated
    @RecentlyNonNull
    public static final FusedLocationProviderApi b = new gi0();
    @RecentlyNonNull
    @Deprecated
    public static final GeofencingApi c = new hg0();
    @RecentlyNonNull
    @Deprecated
    public static final SettingsApi d = new dh0();

    /**
     * Both conditions go to dj together with their messages. googleApiClient must be non-null, and
     * it must hold a client for key e, which the message ties to adding a to
     * GoogleApiClient.Builder.
     */
    public static xg0 a(GoogleApiClient googleApiClient) {
        dj.a(googleApiClient != null, (Object)"GoogleApiClient parameter is required.");
        xg0 locationClient = googleApiClient.a(e);
        dj.b(locationClient != null,
                "GoogleApiClient is not configured to use the LocationServices.API Api. Pass thisinto GoogleApiClient.Builder#addApi() to use this feature.");
        return locationClient;
    }

    @RecentlyNonNull
    public static pw0 a(@RecentlyNonNull Context context) {
        return new pw0(context);
    }

    @RecentlyNonNull
    public static pw0 a(@RecentlyNonNull Activity activity) {
        return new pw0(activity);
    }

    @RecentlyNonNull
    public static uw0 b(@RecentlyNonNull Context context) {
        return new uw0(context);
    }

}
