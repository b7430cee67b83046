/*
 * Invalidates the given view on every animator frame so it redraws; the FabTransformationBehavior
 * constructor argument is not stored.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class FabTransformUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public FabTransformUpdateListener(FabTransformationBehavior behavior, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.view.invalidate();
    }
}
