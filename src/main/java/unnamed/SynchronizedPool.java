package unnamed;

/**
 * Every acquire and release goes through the same lock, so the inherited pool state is never
 * changed by two threads at once.
 */
public class SynchronizedPool<T> extends i9<T> {
    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override // unnamed.i9
    public T a() {
        T acquire;
        synchronized (this.lock) {
            acquire = super.a();
        }
        return acquire;
    }

    @Override // unnamed.i9
    public boolean a(T instance) {
        boolean release;
        synchronized (this.lock) {
            release = super.a(instance);
        }
        return release;
    }
}
