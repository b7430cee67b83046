/*
 * Wraps a remote IBinder as a proxy bound, through InterfaceProxy, to the named location-listener
 * interface descriptor.
 */
package unnamed;

import android.location.Location;
import android.os.IBinder;

import com.google.android.gms.location.zzbd;

public final class LocationListenerProxy extends InterfaceProxy implements zzbd
{
  public LocationListenerProxy(IBinder iBinder)
  {
    super(iBinder, "com.google.android.gms.location.ILocationListener");
  }
  @Override
  public final void zzd(Location location)
  {
    throw null;
  }
}
