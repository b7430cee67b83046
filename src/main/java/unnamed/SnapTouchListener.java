package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a vertical list inside another list scroll by itself: while it is touched, its parents
 * do not take the gesture.
 */
public class SnapTouchListener {
    public static final View.OnTouchListener INSTANCE = (view, event) -> {
        int action = event.getActionMasked();
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    };
}
