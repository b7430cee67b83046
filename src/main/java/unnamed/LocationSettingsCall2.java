/*
 * Remote call that hands its stored LocationSettingsRequest to a LocationServiceClient, wrapping
 * the completer in a SettingsResultCallback so the outcome reaches the waiting task.
 */
package unnamed;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.location.LocationSettingsRequest;

public final class LocationSettingsCall2 implements RemoteCall {
   public final LocationSettingsRequest request;

   @Override
   public final void accept(Object client, Object completer) {
      LocationSettingsRequest request = this.request;
      ((LocationServiceClient)client).checkLocationSettings(request, new SettingsResultCallback((TaskCompleter)completer), (String)null);
   }

   public LocationSettingsCall2(LocationSettingsRequest request) {
      super();
      this.request = request;
   }
}
