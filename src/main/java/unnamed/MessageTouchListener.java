/*
 * A single shared touch listener that hands every event to
 * MessageComposeActivity.handleEditorTouch without consuming it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quatezo.ecp.viewsnew.MessageComposeActivity;

public final class MessageTouchListener implements View.OnTouchListener {
    public static final MessageTouchListener INSTANCE = new MessageTouchListener();
    private MessageTouchListener() {}
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        MessageComposeActivity.handleEditorTouch(v, event);
        // Returning false lets the view's own touch handling still run.
        return false;
    }
}
