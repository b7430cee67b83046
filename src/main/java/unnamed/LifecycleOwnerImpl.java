/*
 * Acts as a lifecycle owner and saved-state owner, creating its lifecycle registry and saved-state
 * controller together on the first call to ensureInitialized or getLifecycle.
 */
package unnamed;

public class LifecycleOwnerImpl implements SavedStateRegistryOwner {

    public LifecycleRegistry lifecycleRegistry = null;
    public SavedStateController savedStateController = null;

    public void ensureInitialized() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
            // Both objects are created together, so after either initializer runs neither is null.
            savedStateController = new SavedStateController(this);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
            savedStateController = new SavedStateController(this);
        }
        return lifecycleRegistry;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        // savedStateController stays null until ensureInitialized or getLifecycle has run once.
        return savedStateController.registry;
    }

    public void handleLifecycleEvent(Lifecycle.Event event) {
        // Reads the field directly, so one of the initializers must have run first.
        LifecycleRegistry lifecycle = lifecycleRegistry;
        lifecycle.a("handleLifecycleEvent");
        lifecycle.a(event.a());
    }
}
