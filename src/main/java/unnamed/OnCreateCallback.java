/*
 * Defers an onCreate call: when DeferredLifecycleHelper runs this callback, it passes the stored
 * bundle to onCreate on the helper's field a. zaa() returns the fixed number 1 to the helper.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

public final class OnCreateCallback implements DeferredLifecycleHelper.zaa {
    public final DeferredLifecycleHelper helper;
    public final Bundle bundle;

    public OnCreateCallback(DeferredLifecycleHelper deferredLifecycleNavigationFragmentHelper, Bundle bundle) {
        this.helper = deferredLifecycleNavigationFragmentHelper;
        this.bundle = bundle;
    }

    @Override
    public final int zaa() {
        return 1;
    }

    @Override
    public final void zaa(LifecycleDelegate lifecycleDelegate) {
        // The lifecycleDelegate argument is not used; the call goes through helper.a instead.
        this.helper.a.onCreate(this.bundle);
    }
}
