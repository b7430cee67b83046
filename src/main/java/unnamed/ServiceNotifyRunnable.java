/*
 * Holds an na1 owner and a ComponentName, and when run calls oa1.a with the owner's c field and
 * that name.
 */
package unnamed;

import android.content.ComponentName;

public final class ServiceNotifyRunnable implements Runnable {
    public final na1 owner;
    public final ComponentName componentName;

    @Override
    public final void run() {
        oa1.a(this.owner.c, this.componentName);
    }

    public ServiceNotifyRunnable(na1 owner, ComponentName componentName) {
        this.owner = owner;
        this.componentName = componentName;
    }
}
