/*
 * Adapts an Animator to the CancelListener callback, so a cancel ends the animation at once; the
 * host argument is accepted but not stored.
 */
package unnamed;

import android.animation.Animator;

public class AnimatorCancelListener implements FragmentStateHolder.CancelListener {
    public final Animator animator;

    public AnimatorCancelListener(AnimationHost host, Animator animator) {
        this.animator = animator;
    }

    @Override // unnamed.FragmentStateHolder.CancelListener
    public void onCancel() {
        this.animator.end();
    }
}
