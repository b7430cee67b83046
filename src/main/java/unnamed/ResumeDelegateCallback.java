/*
 * Deferred-lifecycle callback that calls onResume on the helper's a field when run, rather than on
 * the delegate it is handed. Its zaa() reports the constant 5.
 */
package unnamed;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

public final class ResumeDelegateCallback implements DeferredLifecycleHelper.zaa {
    public final DeferredLifecycleHelper helper;

    public ResumeDelegateCallback(DeferredLifecycleHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void zaa(LifecycleDelegate lifecycleDelegate) {
        this.helper.a.onResume();
    }

    @Override
    public final int zaa() {
        return 5;
    }
}
