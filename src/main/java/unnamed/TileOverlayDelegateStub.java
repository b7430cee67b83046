/*
 * asInterface turns a binder into a zzac: null gives null, a same-process object implementing zzac
 * is returned directly without marshalling, and anything else is wrapped in
 * TileOverlayDelegateProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.maps.zzac;

public abstract class TileOverlayDelegateStub extends RemoteBinderBase implements zzac {
    public static zzac asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }

        IInterface iInterface = obj.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileOverlayDelegate");
        if (iInterface instanceof zzac) {
            return (zzac) iInterface;
        }
        return new TileOverlayDelegateProxy(obj);
    }

    protected TileOverlayDelegateStub() {
        super(null);
    }
}
