/*
 * Transition that animates a TextView's scale between scenes. Both capture phases store the view's
 * scaleX under one key. createAnimator reads the start and end values, using 1.0 for a missing
 * one, and returns null when either side is absent, is not a TextView, or the two values are
 * equal. Otherwise a ValueAnimator writes each frame's value to both scaleX and scaleY of the end
 * view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;

import java.util.Map;
import androidx.transition.TransitionValues;

public class TextScaleTransition extends Transition {

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureScale(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureScale(transitionValues);
    }

    /**
     * Stores the scale values of the View
     *
     * @param transitionValues Transition Values , Used to track View Values
     */
    public final void captureScale(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        // Only scaleX is stored; the animator applies it to both axes, so X and Y scales that
        // differ become equal while it runs.
        transitionValues.values.put("android:textscale:scale", textView.getScaleX());
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                      TransitionValues endValues) {
        if (startValues == null || endValues == null) {
            return null;
        } else if (!(startValues.view instanceof TextView)
                || !(endValues.view instanceof TextView)) {
            return null;
        }

        // The end view is animated, starting from the scale captured on the start view.
        final TextView view = (TextView) endValues.view;
        Map<String, Object> startMap = startValues.values;
        Map<String, Object> endMap = endValues.values;
        // A side with no stored value counts as 1.0, so an end scale of 1.5 with no start value
        // animates from 1.0 to 1.5.
        float startSize = (startMap.get("android:textscale:scale") != null)
                ? (Float) startMap.get("android:textscale:scale") : 1.0f;
        float endSize = (endMap.get("android:textscale:scale") != null)
                ? (Float) endMap.get("android:textscale:scale") : 1.0f;

        // Equal scales need no animation; returning null tells the transition to skip this view.
        if (startSize == endSize) {
            return null;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(startSize, endSize);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (Float) valueAnimator.getAnimatedValue();
                view.setScaleX(animatedValue);
                view.setScaleY(animatedValue);
            }
        });

        return animator;
    }
}
