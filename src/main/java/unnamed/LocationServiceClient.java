/*
 * Play services client for the location service. It supplies the service descriptor and start
 * action used to bind, the minimum service version, the supported features, and an extra bundle
 * carrying the client name. When a binder arrives, createServiceInterface turns it into the
 * service interface, using the in-process object when one exists. The service holder is created
 * with this client during construction.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzam;
import com.google.android.gms.internal.location.zzbg;

public class LocationServiceClient extends GmsClient {
    public final zzbg<zzam> serviceHolder = new ServiceHolder(this);
    public final String clientName;

    public LocationServiceClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener, String clientName, ClientSettings clientSettings) {
        super(context, looper, 23, clientSettings, connectionCallbacks, onConnectionFailedListener);
        this.clientName = clientName;
    }

    @Override
    public final Feature[] e() {
        return Features.LOCATION_FEATURES;
    }

    @Override
    public final Bundle f() {
        // The bundle carries the name given to the constructor, stored under the key
        // "client_name".
        Bundle bundle = new Bundle();
        bundle.putString("client_name", this.clientName);
        return bundle;
    }

    /**
     * Static entry point that calls b() on the given client.
     */
    public static void disconnectFromService(LocationServiceClient client) {
        client.b();
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 11717000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        zzam service;
        // A null binder gives a null service.
        if (iBinder == null) {
            service = null;
        } else {
            // queryLocalInterface returns an object only for an in-process binder whose descriptor
            // matches. Otherwise the binder is wrapped in LocationServiceProxy. The descriptor
            // must match the one returned by getServiceDescriptor.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
            service = localInterface instanceof zzam ? (zzam) localInterface : new LocationServiceProxy(iBinder);
        }
        return service;
    }
}
