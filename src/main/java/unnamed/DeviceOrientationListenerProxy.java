/*
 * Wraps a remote binder as a device orientation listener, tagging its calls with that listener's
 * interface descriptor.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.location.zzax;

public final class DeviceOrientationListenerProxy extends InterfaceProxy implements zzax {
    public DeviceOrientationListenerProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.location.IDeviceOrientationListener");
    }
}
