package unnamed;

import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Waits for the first layout of a newly attached message view, then starts its in-animation,
 * announces the text and schedules the removal after the message's duration.
 */
public final class MessageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final CroutonHandler handler;
    private final View view;
    private final MessageDialog dialog;

    public MessageLayoutListener(CroutonHandler handler, View view, MessageDialog dialog) {
        this.handler = handler;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (dialog.getInAnimation() != null) {
            view.startAnimation(dialog.getInAnimation());
            CroutonHandler.announceForAccessibility(dialog.activity, dialog.text);
            Message message = handler.obtainMessage(-1040155167);
            message.obj = dialog;
            handler.sendMessageDelayed(message,
                    dialog.getTiming().durationInMilliseconds + dialog.getInAnimation().getDuration());
        }
    }
}
