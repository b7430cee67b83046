/*
 * When the delegate arrives, stores it in the helper and replays every queued pending task against
 * it in queue order. It then empties the queue and clears the helper's field b.
 */
package unnamed;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;

public final class LifecycleDelegateListener implements OnDelegateCreatedListener {
    public final DeferredLifecycleHelper helper;

    public LifecycleDelegateListener(DeferredLifecycleHelper deferredLifecycleHelperImpl) {
        helper = deferredLifecycleHelperImpl;
    }

    @Override
    public final void onDelegateCreated(LifecycleDelegate lifecycleDelegate) {
        // Assigned before the loop so that each queued task receives the new delegate through
        // helper.a.
        helper.a = lifecycleDelegate;
        for (Object pendingTask : helper.c) {
            ((DeferredLifecycleHelper.zaa) pendingTask).zaa(helper.a);
        }
        helper.c.clear();
        helper.b = null;
    }
}
