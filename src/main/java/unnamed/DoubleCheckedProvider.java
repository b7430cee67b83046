/*
 * Wraps a provider so that all callers of get share a single value, even when they call it
 * concurrently.
 */
package unnamed;

import javax.inject.Provider;

// Creates the value once on first use, then drops the delegate
public class DoubleCheckedProvider<T> implements Provider<T> {
    /**
     * A private sentinel marks "not yet created", so a delegate that returns null still counts as
     * created and is never called again.
     */
    public static final Object UNSET = new Object();
    public volatile Object instance = UNSET;
    public volatile Provider<T> provider;

    public DoubleCheckedProvider(Provider<T> delegate) {
        this.provider = delegate;
    }

    @Override
    public T get() {
        Object t = this.instance;
        if (t == UNSET) {
            synchronized (this) {
                // The value is read again under the lock because another thread may have stored it
                // between the first check and entering the monitor.
                t = this.instance;
                if (t == UNSET) {
                    t = this.provider.get();
                    this.instance = t;
                    // Once instance holds a value the delegate is never read again, so the
                    // reference can be released.
                    this.provider = null;
                }
            }
        }
        return (T) t;
    }
}
