package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Provides a {@link Lifecycle} for the class which implements it.
 */
public interface LifecycleProvider {
    Lifecycle getLifecycle();
}
