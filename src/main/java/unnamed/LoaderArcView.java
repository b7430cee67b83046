/*
 * Draws a single filled arc on top of the base arc view and animates it once. startArcAnimation
 * runs an 800 ms animation of the start angle from 90 to 360. From each value it derives a sweep,
 * stores both angles in fields and invalidates. onDraw reads those fields to paint the arc, and
 * when the animation ends the view moves to the MAIN_CIRCLE_FILLED_TOP state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class LoaderArcView  extends BaseArcView{

    public int sweepAngle = 0;
    public int startAngle = 0;
    public Paint paint = new Paint();
    public RectF arcBounds;
    public LoaderArcView(Context context, int size, int strokeWidth, int color) {
        super(context, size, strokeWidth, color);

        paint.setColor(this.color);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        float stroke = paint.getStrokeWidth() / 2;
        arcBounds = new RectF();
        // Bounds span centerX ± radius across, and from half the stroke width down to twice the
        // radius; centerX and radius come from the base class.
        arcBounds.set(centerX - radius, stroke, centerX + radius, radius * 2);

    }

    public void startArcAnimation() {

        ValueAnimator va = ValueAnimator.ofInt(90, 360);
        int mDuration = 800; //in millis
        va.setDuration(mDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (int) animation.getAnimatedValue();
                // Sweep is 0 at a start of 90, -180 at 180 and -360 by 270; a negative sweep runs
                // counter-clockwise, so the arc grows back from the moving start angle.
                sweepAngle = (90 - startAngle) * 2;
                invalidate();
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setState(LoaderState.MAIN_CIRCLE_FILLED_TOP);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.start();


    }
    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // With useCenter false and a fill-and-stroke paint, the area between the arc and its chord
        // is filled rather than a pie slice.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

    }
}
