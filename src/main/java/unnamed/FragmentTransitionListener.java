/*
 * Handles the end of an Animator by ending the container's view transition for the fragment's view
 * and clearing the fragment's animator. The fragment and its state holder are passed to the
 * callback, cast to FragmentManager.d, only if an animator was still set and the view is no longer
 * a child of the container.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentTransitionListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View fragmentView;
    public final Fragment fragment;
    public final FragmentTransition.FragmentCallback transitionListener;
    public final FragmentStateHolder completion;

    public FragmentTransitionListener(ViewGroup container, View fragmentView, Fragment fragment, FragmentTransition.FragmentCallback transitionListener, FragmentStateHolder completion) {
        this.container = container;
        this.fragmentView = fragmentView;
        this.fragment = fragment;
        this.transitionListener = transitionListener;
        this.completion = completion;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        container.endViewTransition(fragmentView);
        Animator animator = fragment.getAnimator();
        fragment.setAnimator(null);
        // The animator is read before it is cleared, so a second end callback sees null and skips
        // the callback.
        if (animator != null && container.indexOfChild(fragmentView) < 0) {
            ((FragmentManager.d) transitionListener).a(fragment, completion);
        }
    }
}
