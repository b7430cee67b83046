package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class Interpolators
{

    public static final TimeInterpolator LINEAR_INTERPOLATOR = new
            LinearInterpolator();

    public static final TimeInterpolator ACCELERATE_INTERPOLATOR = new
            AccelerateTimeInterpolator();

    public static final TimeInterpolator OVERSHOOT_INTERPOLATOR = new
            OvershootTimeInterpolator();

    public static final TimeInterpolator ANTICIPATE_INTERPOLATOR = new
            AnticipateTimeInterpolator();

    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new
            DecelerateInterpolator();


    public static int lerp(int i, int j, float f) {

        // Integer interpolation rounded to nearest; lerp(0, 10, 0.25f) is 0 + round(2.5) = 3.
        return i + Math.round(f * (j - i));
    }

    /**
     * Delegates with the arguments reordered and f passed twice; the meaning depends on
     * StringUtils2.lerp.
     */
    public static float lerp(float f, float f1, float f2) {

        return StringUtils2.lerp(f1, f, f2, f);
    }
}
