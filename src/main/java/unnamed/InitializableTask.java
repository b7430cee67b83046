/*
 * Base for components registered with an EventLogger that counts created and initialized
 * components, guarding a one-time initialization flag.
 */
package unnamed;

public abstract class InitializableTask extends EventLoggerComponent {
    public boolean initialized;

    public InitializableTask(EventLogger googleAnalyticsImpl) {
        super(googleAnalyticsImpl);
        logger.createdComponents++;
    }

    public abstract boolean checkReady();

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void onInitialize() {
    }

    /**
     * A second call throws. Otherwise the component is marked initialized and counted only when
     * checkReady returns false; when it returns true, neither happens.
     */
    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else if (!checkReady()) {
            logger.initializedComponents.incrementAndGet();
            initialized = true;
        }
    }

    public final void forceInitialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // The hook runs before the count and the flag change.
        onInitialize();
        logger.initializedComponents.incrementAndGet();
        initialized = true;
    }

    public final boolean isInitialized() {
        return initialized;
    }
}
