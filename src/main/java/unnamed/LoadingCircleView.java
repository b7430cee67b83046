/*
 * Draws a filled oval whose horizontal and vertical radii, radiusX and radiusY, are animated
 * separately, and moves the view vertically, as steps of a loading animation. Grow animates both
 * radii from startRadius to radius. Shrink moves radiusX toward a scaled end radius while a
 * parallel animator halves radiusY; when it ends, it calls setState and resets both radii. The
 * slide methods animate translationY, and the center and top slides report their end through
 * setState. Every radius update calls invalidate, so onDraw repaints the oval around center with
 * the current radii.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class LoadingCircleView extends BaseArcView {

    public Paint paint;
    public float startRadius;
    public float radiusX, radiusY;
    public LoadingCircleView(Context context, int startAngle, int endAngle, final int color) {
        super(context, startAngle, endAngle, color);
        new RectF();
        // All lengths scale with size over 700. For example, a size of 700 gives a start radius of
        // 15 and a size of 1400 gives 30.
        radiusX = radiusY = startRadius = size * 15 / 700;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(this.color);
        paint.setAntiAlias(true);
    }

    public void startGrowAnimation() {
        ValueAnimator growAnimator = ValueAnimator.ofFloat(startRadius, radius);
        growAnimator.setDuration(1400);
        // Both radii take the same animated value, so the oval stays a circle while it grows.
        growAnimator.addUpdateListener(animation -> {
            radiusX = (float) animation.getAnimatedValue();
            radiusY = (float) animation.getAnimatedValue();
            invalidate();
        });
        growAnimator.start();
    }

    public void startShrinkAnimation(){
        final float endRadius = size * 250 / 700;
        ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(radius, endRadius);
        shrinkAnimator.setDuration(260);
        // The shrink and bulge animators both wait 430 ms and run for 260 ms, so the width and
        // height changes happen together.
        shrinkAnimator.setStartDelay(430);
        shrinkAnimator.addUpdateListener(animation -> {
            radiusX = (float) animation.getAnimatedValue();
            invalidate();
        });
        shrinkAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                setState(LoaderState.MAIN_CIRCLE_SCALED_DISAPPEAR);
                // Both radii jump to radius plus half of offset, so the oval becomes a circle
                // again at the next redraw.
                radiusX = radius + offset/2;
                radiusY = radius + offset/2;
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        shrinkAnimator.start();

        final ValueAnimator bulgeAnimator = ValueAnimator.ofFloat(radius, radius/2);
        bulgeAnimator.setDuration(260);
        bulgeAnimator.setStartDelay(430);
        bulgeAnimator.addUpdateListener(animation -> {
            radiusY = (float) animation.getAnimatedValue();
            invalidate();
        });
        bulgeAnimator.start();
    }

    public void startSlideDown(){
        // Starts above the rest position and ends below it. With size 700 it runs from -260 to 360
        // pixels over 650 ms, and it sets no state.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, "translationY",
                new float[]{-260*size/700, 360*size/700});
        translateAnimator.setDuration(650);
        translateAnimator.start();
    }

    public void startSlideToCenter(){
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, "translationY",
                new float[]{-260*size/700, 0});
        translateAnimator.setDuration(650);
        translateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                setState(LoaderState.MAIN_CIRCLE_TRANSLATED_CENTER);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        translateAnimator.start();
    }

    public void startSlideToTop(){
        // Unlike the other slides, this one starts at the rest position 0 and rises to -255 scaled
        // units over 1100 ms.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, "translationY",
                new float[]{0, -255*size/700});
        translateAnimator.setDuration(1100);
        translateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                setState(LoaderState.MAIN_CIRCLE_TRANSLATED_TOP);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        translateAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF ovalRect = new RectF();
        // The rectangle spans center plus or minus each radius, so unequal radiusX and radiusY
        // give an ellipse.
        ovalRect.set(center-radiusX, center-radiusY, center+radiusX, center+radiusY);
        canvas.drawOval(ovalRect, paint);
    }
}
