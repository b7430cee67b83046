/*
 * Captures a callback, a fragment and its FragmentStateHolder when built, so a later run hands the
 * fragment and state to the callback in one call.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Runnable that hands a fragment and its state to the fragment manager's transition callback.
 */
public class FragmentCallbackRunnable implements Runnable {
    public final hd.a callback;
    public final Fragment inFragment;
    public final FragmentStateHolder inState;

    public FragmentCallbackRunnable(hd.a callback,
                                    @NonNull Fragment inFragment,
                                    @NonNull FragmentStateHolder inState) {
        this.callback = callback;
        this.inFragment = inFragment;
        this.inState = inState;
    }

    /**
     * The callback is cast at call time, so a callback of any other type throws ClassCastException
     * only when run executes.
     */
    @Override
    public void run() {
        ((FragmentManager.d) callback).a(inFragment, inState);
    }
}
