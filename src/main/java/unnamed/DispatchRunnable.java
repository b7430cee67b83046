/*
 * Stores an owner, two h91 values, a timeout and a force flag, and when run passes them unchanged
 * to owner.a with a trailing null argument.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final o91 owner;
    public final h91 first;
    public final h91 second;
    public final long timeout;
    public final boolean force;

    @Override
    public final void run() {
        this.owner.a(this.first, this.second, this.timeout, this.force, null);
    }

    public DispatchRunnable(o91 owner, h91 first, h91 second, long timeout, boolean force) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.timeout = timeout;
        this.force = force;
    }
}
