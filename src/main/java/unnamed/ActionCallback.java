package unnamed;

/**
 * Told when the user asks for an action (a reset) on a list.
 */
public interface ActionCallback {
    void onAction();
}
