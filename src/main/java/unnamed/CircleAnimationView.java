/*
 * Draws a filled circle near the right edge of a BaseArcView, with offsets scaled to viewSize on a
 * 700-unit basis. animateOut slides the view down and then fades it out, and sets the loader state
 * to SECONDARY_CIRCLE_FINISHED when the combined animation ends.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class CircleAnimationView extends BaseArcView {

  public Paint paint;
  public int offsetX;
  public int offsetY;

  public CircleAnimationView(Context context, int mainX, int mainY, int mainRadius) {
    super(context, mainX, mainY, mainRadius);

    // Example: viewSize 700 gives offsets 150 and 50, and viewSize 350 gives 75 and 25.
    this.offsetX = this.viewSize * 150 / 700;
    this.offsetY = this.viewSize * 50 / 700;

    this.paint = new Paint();
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setColor(color);
    this.paint.setAntiAlias(true);
  }

  public void animateOut() {
    float centerX = getX();
    float centerY = getY();

    int endDestination = this.viewSize * 260 / 700;
    // X stays fixed while Y moves by endDestination pixels. For example, viewSize 700 gives a
    // 260-pixel drop.
    TranslateAnimation translateAnimation = new TranslateAnimation(centerX, centerX, centerY, centerY + endDestination);
    translateAnimation.setStartOffset(200);
    translateAnimation.setDuration(1000);
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    // The fade starts at 1300 ms, after the move ends (200 + 1000 = 1200 ms), and lasts 200 ms.
    // Because of setFillAfter the view stays moved and invisible afterwards.
    alphaAnimation.setStartOffset(1300);
    alphaAnimation.setDuration(200);
    AnimationSet animationSet = new AnimationSet(true);
    animationSet.addAnimation(translateAnimation);
    animationSet.addAnimation(alphaAnimation);
    animationSet.setFillAfter(true);
    animationSet.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        setState(LoaderState.SECONDARY_CIRCLE_FINISHED);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {}

      @Override
      public void onAnimationStart(Animation animation) {}
    });
    startAnimation(animationSet);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The center is offsetX in from the right edge and offsetY above centerY; radius, centerY and
    // color come from BaseArcView.
    canvas.drawCircle((float)(this.getWidth() - this.offsetX), (float)(this.centerY - this.offsetY), (float)this.radius, this.paint);
  }
}
