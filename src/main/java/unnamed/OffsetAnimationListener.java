package unnamed;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Passes each animated value on to the app bar behavior together with its layout and app bar.
 */
public class OffsetAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final AppBarLayout.BaseBehavior behavior;
    public final CoordinatorLayout layout;
    public final AppBarLayout appBar;

    public OffsetAnimationListener(AppBarLayout.BaseBehavior behavior, CoordinatorLayout layout, AppBarLayout appBar) {
        this.behavior = behavior;
        this.layout = layout;
        this.appBar = appBar;

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast throws ClassCastException on each
        // frame.
        behavior.c(layout, appBar, (Integer) animation.getAnimatedValue());
    }

}
