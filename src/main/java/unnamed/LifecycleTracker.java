/*
 * Tracks whether its owner is started, stopped or destroyed, and relays each change to the
 * registered listeners. A listener added later is brought into the current state straight away.
 * Listeners are held in a set backed by a WeakHashMap, so registration alone does not keep them
 * reachable.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleTracker implements ItemListener {
    /**
     * Weak keys: a listener that is no longer referenced elsewhere can drop out of the set without
     * onItemRemoved being called.
     */
    public final Set<LifecycleListener> listeners =
            Collections.newSetFromMap(new WeakHashMap<>());
    public boolean isStarted;
    public boolean isDestroyed;

    @Override
    public void onItemAdded(LifecycleListener listener) {
        listeners.add(listener);
        // Destroyed takes precedence over started. A listener added before any onStart receives
        // onStop.
        if (isDestroyed) {
            listener.onDestroy();
        } else if (isStarted) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void onItemRemoved(LifecycleListener listener) {
        listeners.remove(listener);
    }

    public void onStart() {
        // The flag is set before listeners are notified, so a listener added during these
        // callbacks also gets onStart.
        isStarted = true;
        for (LifecycleListener lifecycleListener : Util.nonNullCopy(listeners)) {
            lifecycleListener.onStart();
        }
    }

    public void onStop() {
        isStarted = false;
        for (LifecycleListener lifecycleListener : Util.nonNullCopy(listeners)) {
            lifecycleListener.onStop();
        }
    }

    public void onDestroy() {
        // isDestroyed is never cleared, so every listener added after this point immediately
        // receives onDestroy.
        isDestroyed = true;
        for (LifecycleListener lifecycleListener : Util.nonNullCopy(listeners)) {
            lifecycleListener.onDestroy();
        }
    }
}
