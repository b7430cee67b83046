/*
 * Binder stub for the map-loaded callback: transaction code 1 calls onMapLoaded and writes a
 * no-exception reply, and any other code returns false and is left unhandled.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.internal.zzal;

public abstract class MapLoadedCallbackStub extends RemoteBinderBase implements zzal {
   public MapLoadedCallbackStub() {
      super("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
      if (code != 1) {
         return false;
      } else {
         this.onMapLoaded();
         reply.writeNoException();
         return true;
      }
   }
}
