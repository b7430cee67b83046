/*
 * Keeps a list of state-spec and animator pairs and attaches one shared end listener to every
 * animator added. That listener clears runningAnimator only when the animator that ended is the
 * one still recorded there.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class StateListAnimatorHelper {

    public StateAnimator currentState = null;
    public ValueAnimator runningAnimator = null;

    public final ArrayList<StateAnimator> listeners = new ArrayList<>();
    public final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // The identity check means an animator that ends after being replaced does not clear
            // its successor.
            if(runningAnimator == animation) {
                runningAnimator = null;
            }
        }
    };

    public void addState(int[] specs, ValueAnimator animator) {
        StateAnimator tuple = new StateAnimator(specs, animator);
        // Every registered animator reports its end to the same listener.
        animator.addListener(animatorListener);
        listeners.add(tuple);
    }

    public static class StateAnimator {
        public final int[] stateSpec;
        public final ValueAnimator animator;

        public StateAnimator(int[] stateSpec, ValueAnimator animator) {
            this.stateSpec = stateSpec;
            this.animator = animator;
        }
    }
}
