package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Passes pinch gestures to the base detector and turns scale steps into zoom calls on the
 * listener.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class ScaleDetectorTouchHandler extends MultiTouchGestureDetector {
	public final ScaleGestureDetector scaleDetector;

	public ScaleDetectorTouchHandler(Context context) {
		super(context);

		ScaleGestureDetector.OnScaleGestureListener onScaleListener = new ScaleGestureDetector.OnScaleGestureListener(){
			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scaleFactor = detector.getScaleFactor();

				// NaN or infinite factors can come from degenerate pointer spans; they are dropped
				// so the zoom state is never corrupted.
				if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
					return false;

				// The listener must be a ZoomableImageAttacher, or this cast throws.
				ZoomableImageAttacher helper = (ZoomableImageAttacher) listener;
				helper.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
			}
		};

		scaleDetector = new ScaleGestureDetector(context, onScaleListener);
	}

	@Override
	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Scale detection sees each event before the base handler. An IllegalArgumentException
		// from either is swallowed, and the event is still reported as consumed.
		try {
			scaleDetector.onTouchEvent(event);
			super.onTouchEvent(event);
		} catch (IllegalArgumentException e) {

		}
		return true;
	}
}
