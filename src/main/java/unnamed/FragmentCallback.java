package unnamed;

/**
 * A list screen whose content fragment runs work for it; the hosts name the start and end
 * callbacks differently.
 */
public interface FragmentCallback {
    default void onTaskStart() {
    }

    default void onTaskFinish() {
    }

    default void onFragmentOpened() {
    }

    default void onFragmentClosed() {
    }

    default void onSyncStarted() {
    }

    default void onSyncFinished() {
    }
}
