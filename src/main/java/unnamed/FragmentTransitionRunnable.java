/*
 * Packages a fragment and a state holder with a callback, so the callback can run later on
 * whatever executes this Runnable. run casts the callback to FragmentManager.d and calls its a
 * method with the two stored values.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentTransitionRunnable implements Runnable {

    public final Fragment fragment;
    public final FragmentTransition.FragmentCallback callback;
    public final FragmentStateHolder cancellationSignal;

    public FragmentTransitionRunnable(FragmentTransition.FragmentCallback callback, Fragment fragment, FragmentStateHolder cancellationSignal) {
        this.callback = callback;
        this.fragment = fragment;
        this.cancellationSignal = cancellationSignal;
    }

    /**
     * The cast throws ClassCastException if the callback is not a FragmentManager.d.
     */
    @Override
    public void run() {
        ((FragmentManager.d) callback).a(fragment, cancellationSignal);
    }
}
