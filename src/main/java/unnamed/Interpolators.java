/*
 * Holds one shared TimeInterpolator instance per animation curve, plus linear interpolation
 * helpers for int and float values.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import com.google.android.material.animation.AnimationUtils;

public class Interpolators
{

    public static final TimeInterpolator LINEAR_INTERPOLATOR = new
            LinearInterpolator();

    public static final TimeInterpolator ACCELERATE_INTERPOLATOR = new
            AccelerateInterpolator();

    public static final TimeInterpolator OVERSHOOT_INTERPOLATOR = new
            OvershootInterpolator();

    public static final TimeInterpolator ANTICIPATE_INTERPOLATOR = new
            AnticipateInterpolator();

    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new
            DecelerateInterpolator();


    /**
     * Rounds the scaled difference with Math.round: lerp(10, 20, 0.25f) is 10 + round(2.5) = 13. A
     * fraction outside 0 to 1 extrapolates, e.g. 1.5f gives 25.
     */
    public static int lerp(int i, int j, float f) {

        return i + Math.round(f * (j - i));
    }

    /**
     * Linear interpolation from f to f1 by the fraction f2.
     */
    public static float lerp(float f, float f1, float f2) {

        return AnimationUtils.lerp(f, f1, f2);
    }
}
