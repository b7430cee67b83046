/*
 * Forwards each touch to TouchTracker.track and returns false, so it never consumes the event and
 * the view's own touch handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/** Component that simply forwards {@link View.OnTouchListener#onTouch(View, MotionEvent)} events. */
public final class DispatchTouchListener implements View.OnTouchListener {
    /**
     * One shared instance; the private constructor stops any other being made.
     */
    public static final DispatchTouchListener instance = new DispatchTouchListener();

    private DispatchTouchListener() {
    }

    @Override
    public final boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
        TouchTracker.track(view, event);
        return false;
    }
}
