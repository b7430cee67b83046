/*
 * Forwards an animation's start and end to the BaseTransientBottomBar it wraps: at start it calls
 * bar.d.b(0, 180), and at end it calls bar.b with the dismissEvent stored at construction.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarAnimationListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;
    public final int dismissEvent;

    public SnackbarAnimationListener(BaseTransientBottomBar snackbar, int dismissEvent) {
        this.bar = snackbar;
        this.dismissEvent = dismissEvent;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        bar.d.b(0, 180);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        bar.b(dismissEvent);
    }
}
