/*
 * Declares one callback that receives a boolean when state is reported changed.
 */
package unnamed;

@SuppressWarnings("all")
public interface StateCallback {
    void onStateChanged(boolean readyEnabled);
}
